package com.dordator.model;

/**
 * One video of a category.
 */
public class ContentItem {

	public String name;
}
