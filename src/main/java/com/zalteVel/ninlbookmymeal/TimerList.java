package com.zalteVel.ninlbookmymeal;

/**
 * One meal category's times: till_time is today's booking cut-off.
 */
public class TimerList {
    String id, name, till_time, to_time;

    public TimerList(String id, String name, String till_time, String to_time) {
        this.id = id;
        this.name = name;
        this.till_time = till_time;
        this.to_time = to_time;
    }
}
