/*
 * The parent home loads videos by the first section's type and shows that section's name as their
 * title.
 */
package com.melderio.cyvonex.engine.home.model;

/** A section of free study videos; sectionType is the key of its video list. */
public class StudyResourceSections {
    private String sectionType;
    private String sectionName;

    public String getSectionType() { return sectionType; }
    public String getSectionName() { return sectionName; }
}
