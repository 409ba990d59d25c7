/*
 * Keeps a parent-item list and a child-item list, both created empty in the constructor, for
 * callers to fill.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import android.content.Context;

import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterChildItem;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 当在多个层次分类之间跳跃时缓存上一级（左边）
 */
public class CategoryItemCache<T extends BodyAdapterItem, V extends BodyAdapterChildItem> {
	private Context context;
	private List<T> orgs;
	private List<V> deps;

	public CategoryItemCache(Context context) {
		this.orgs = new ArrayList<T>();
		this.deps = new ArrayList<V>();
		this.context = context;
	}

	/**
	 * Returns the same list instance on every call, so changes made through it persist in the
	 * cache.
	 */
	public List<T> getCachedOrgs() {
		return orgs;
	}

	public List<V> getCachedDeps() {
		return deps;
	}

}
