// Stand-in for the TalkCloud room SDK (com.talkcloud.room): the registry of room observers.
package com.talkcloud.room;

import java.util.ArrayList;
import java.util.List;

public class TKNotificationCenter {
    private static final TKNotificationCenter INSTANCE = new TKNotificationCenter();
    private final List<TKRoomObserver> observers = new ArrayList<>();

    public static TKNotificationCenter getInstance() { return INSTANCE; }

    public void addObserver(TKRoomObserver o) {
        if (!observers.contains(o)) observers.add(o);
    }

    public void removeObserver(TKRoomObserver o) { observers.remove(o); }

    public void removeAllObservers() { observers.clear(); }

    List<TKRoomObserver> observers() { return new ArrayList<>(observers); }
}
