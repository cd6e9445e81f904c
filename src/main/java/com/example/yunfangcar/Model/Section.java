package com.example.yunfangcar.Model;

/**
 * A named group of the sectioned parameter list. isExpanded is read and set directly.
 */
public class Section {
    private final String name;
    public boolean isExpanded;

    public Section(String name, boolean isExpanded) {
        this.name = name;
        this.isExpanded = isExpanded;
    }

    public String getName() {
        return name;
    }
}
