package com.beldabex.android.favorites.entity;

/**
 * Base of the stored entities that have an int id and can tell whether their data is complete.
 */
public abstract class ValidEntity {

	public abstract int getId();

	public abstract void setId(int id);

	/**
	 * Each subclass decides which fields make it complete.
	 */
	public abstract boolean isValid();
}
