/*
 * Stand-in for the Cocos2d-x Lua-Java bridge: there is no Lua engine here, so each call back to
 * Lua is printed for a run to see and kept for tests to read.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls here only print, record and return 0; Cocos2d-x makes native calls into Lua.
 */
public class Cocos2dxLuaJavaBridge {
	/** Each call back to Lua as "handler:value", in order. */
	public static final List<String> calls = new ArrayList<String>();
	/** Each handler that was released, in order. */
	public static final List<Integer> released = new ArrayList<Integer>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("callLuaFunctionWithString " + luaFunctionId + " " + value);
		calls.add(luaFunctionId + ":" + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		System.out.println("releaseLuaFunction " + luaFunctionId);
		released.add(luaFunctionId);
		return 0;
	}
}
