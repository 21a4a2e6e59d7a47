package com.a.a.a;

/**
 * Stand-in for the analytics service's content-view event: the content name and content type
 * that a_2 logs.
 */
public class k {

    String name;
    String type;

    public k a(String name) {
        this.name = name;
        return this;
    }

    public k b(String type) {
        this.type = type;
        return this;
    }
}
