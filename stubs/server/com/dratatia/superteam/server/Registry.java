package com.dratatia.superteam.server;

import java.util.Map;
import java.util.TreeMap;

/**
 * The action table of the server. Each area class has a {@code static void register(Registry r)}
 * that adds its actions here; {@link BackendServer} calls those from one list.
 * Names are matched without regard to case; a name may be registered only once.
 */
public final class Registry {

	/** A registered action with its envelope kind and token rule. */
	static final class Entry {
		final Action action;
		/** true: the answer goes inside {"map": ...} (Env M). */
		final boolean map;
		/** true: a TokenID the server did not issue answers "Invalid Token". */
		final boolean tokenChecked;

		Entry(Action action, boolean map, boolean tokenChecked) {
			this.action = action;
			this.map = map;
			this.tokenChecked = tokenChecked;
		}
	}

	private final Map<String, Entry> entries = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	/** Env A action; a TokenID sent with it is checked. */
	public void add(String name, Action action) {
		put(name, new Entry(action, false, true));
	}

	/** Env M action ({"map":{...}}); a TokenID sent with it is checked. */
	public void addMap(String name, Action action) {
		put(name, new Entry(action, true, true));
	}

	/** Env A action whose TokenID is not checked (login; getClosedProject sends the user id there). */
	public void addOpen(String name, Action action) {
		put(name, new Entry(action, false, false));
	}

	Entry get(String name) {
		return entries.get(name);
	}

	private void put(String name, Entry entry) {
		if (entries.containsKey(name)) {
			throw new IllegalStateException("Action registered twice: " + name);
		}
		entries.put(name, entry);
	}
}
