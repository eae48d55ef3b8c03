/*
 * Reads the word list on first use and caches it in a static list. getFilterString then masks each
 * word in turn, working through the whole text.
 */
package org.cocos2dx.utils;

import android.content.Context;

import com.peldevik.klgdmj.vivo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cocos2dx.platform.Helper;

/**
 * Masks the words listed in res/raw/filter_words.txt (one a line, UTF-8).
 */
public class TexasWordsFilter {
	private static List<String> sWords = null;

	private static List<String> getWords() {
		if (sWords == null) {
			List<String> words = new ArrayList<String>();
			Context context = Helper.mAppActivity;
			// On a read error, the lines read so far are kept, and that list is cached for the
			// rest of the run.
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(R.raw.filter_words), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					// Blank lines are skipped and each word is trimmed, so stray spaces in the
					// file don't stop a match.
					if (line.trim().length() > 0) {
						words.add(line.trim());
					}
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Longest first, so a word that holds a shorter one is masked whole.
			Collections.sort(words, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					return b.length() - a.length();
				}
			});
			sWords = words;
		}
		return sWords;
	}

	/** Each listed word in the text becomes as many '*'. */
	public static String getFilterString(String text) {
		for (String word : getWords()) {
			// The mask is a char array as long as the word, filled with '\0' and then turned to
			// '*', so a four-letter word becomes "****". String.replace replaces every occurrence.
			text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
		}
		return text;
	}
}
