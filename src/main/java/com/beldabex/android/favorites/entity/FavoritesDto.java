/*
 * Common abstract base for favourite entities, adding nothing to ValidEntity.
 */
package com.beldabex.android.favorites.entity;

public abstract class FavoritesDto extends ValidEntity {
}
