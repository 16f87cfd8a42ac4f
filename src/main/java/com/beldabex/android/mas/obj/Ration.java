/*
 * Holds one ad network entry; compareTo orders entries by ascending priority alone, so entries
 * with equal priority compare as 0 whatever their weight.
 */
package com.beldabex.android.mas.obj;

/**
 * Ration obj
 * 
 */
public class Ration implements Comparable<Ration> {
	public String nid = "";
	public int type = 0;
	public String name = "";
	public double weight = 0;
	public String key = "";
	public String key2 = "";
	public int priority = 0;
	public String url = "";

	@Override
	public int compareTo(Ration another) {
		if (this.priority < another.priority) {
			return -1;
		} else if (this.priority > another.priority) {
			return 1;
		} else {
			return 0;
		}
	}
}
