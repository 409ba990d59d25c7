/*
 * Converts search results (PoiItem) into HGCPoiItem objects and orders them by appointment
 * ability: parseItemArray maps each result through parseItem, selectableItemEnlight marks
 * alternating entries unavailable in place, and hgcPoiItemsSequence returns a new list with
 * available entries first.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class HGCPoiItemUtils {
	/**
	 * 将搜索返回的PoiItem转换为HGCPoiItem
	 */
	public static HGCPoiItem parseItem(PoiItem item) {
		// Copies nineteen fields one to one; the ability flag is left at whatever HGCPoiItem
		// starts with.
		HGCPoiItem i = new HGCPoiItem();
		i.setAdCode(item.getAdCode());
		i.setAdName(item.getAdName());
		i.setCityCode(item.getCityCode());
		i.setCityName(item.getCityName());
		i.setDirection(item.getDirection());
		i.setDistance(item.getDistance());
		i.setEmail(item.getEmail());
		i.setEnter(item.getEnter());
		i.setExit(item.getExit());
		i.setLatLonPoint(item.getLatLonPoint());
		i.setPoiId(item.getPoiId());
		i.setPostCode(item.getPostcode());
		i.setWebsite(item.getWebsite());
		i.setTypeDes(item.getTypeDes());
		i.setTitle(item.getTitle());
		i.setTel(item.getTel());
		i.setSnippet(item.getSnippet());
		i.setProvinceName(item.getProvinceName());
		i.setProvinceCode(item.getProvinceCode());
		return i;
	}

	public static List<HGCPoiItem> parseItemArray(List<PoiItem> items) {
		List<HGCPoiItem> hpItems = new ArrayList<HGCPoiItem>();
		for (PoiItem item : items) {
			HGCPoiItem hpItem = parseItem(item);
			hpItems.add(hpItem);
		}
		return hpItems;
	}

	/**
	 * 模拟选项可用性的排列，将下标为偶数的item设置为不可用
	 */
	public static List<HGCPoiItem> selectableItemEnlight(List<HGCPoiItem> items) {
		for (HGCPoiItem item : items) {
			// Positions 0, 2, 4 and so on become UNABLE; for example, five items leave only
			// indexes 1 and 3 untouched. The list is changed in place and the same list is
			// returned.
			if (items.indexOf(item) % 2 == 0) {
				item.setAbility(HGCPoiItem.HospitalAppoinmentable.UNABLE);
			}
		}
		return items;
	}

	/**
	 * 将可用医院排在不可用医院之前
	 */
	public static List<HGCPoiItem> hgcPoiItemsSequence(List<HGCPoiItem> items) {
		List<HGCPoiItem> ables = new ArrayList<HGCPoiItem>();
		List<HGCPoiItem> unables = new ArrayList<HGCPoiItem>();
		List<HGCPoiItem> all = new ArrayList<HGCPoiItem>();
		for (HGCPoiItem item : items) {
			// Stable split: [U, A, U, A] comes out as [A, A, U, U], with each group in its
			// original order; any ability other than ABLE, null included, goes to the second
			// group.
			if (item.getAbility() == HGCPoiItem.HospitalAppoinmentable.ABLE) {
				ables.add(item);
			} else {
				unables.add(item);
			}
		}
		all.addAll(ables);
		all.addAll(unables);
		return all;
	}

}
