package com.dordator.model;

import java.util.ArrayList;

/**
 * A category's videos. items is null when the answer holds none.
 */
public class ContentPage {

	public ArrayList<ContentItem> items;
}
