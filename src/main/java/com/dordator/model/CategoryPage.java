package com.dordator.model;

import com.dordator.keepmodel.Category;

import java.util.ArrayList;

/**
 * One page of a category search. categories is null when the answer holds no list.
 */
public class CategoryPage {

	public ArrayList<Category> categories;
	public int totalPages;
	public int totalCount;
}
