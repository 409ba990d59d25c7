/*
 * Holds a point of interest from the map search in a plain mutable bean: the search result's
 * fields are copied in one by one through setters, three positions are held as LatLonPoint, and
 * the ability flag records whether the hospital takes bookings.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import com.amap.api.services.core.LatLonPoint;

/**
 * A hospital found near the user, copied from the map search's PoiItem, with whether it takes
 * bookings.
 */
public class HGCPoiItem {

	/**
	 * Only two states; a hospital found by the search counts as bookable until setAbility says
	 * otherwise.
	 */
	public enum HospitalAppoinmentable {
		ABLE, UNABLE
	}

	private String poiId;
	private String title;
	private String snippet;
	private String typeDes;
	/**
	 * The hospital's location, held by reference, so the point passed to setLatLonPoint is the
	 * same object getLatLonPoint returns.
	 */
	private LatLonPoint latLonPoint;
	private String tel;
	/**
	 * Codes and names of city, area and province are kept as separate strings, each filled through
	 * its own setter.
	 */
	private String cityCode;
	private String cityName;
	private String adCode;
	private String adName;
	private String provinceName;
	private String provinceCode;
	/**
	 * Distance as copied from the search result; reads 0 if it was never set.
	 */
	private int distance;
	private String email;
	private String website;
	private String postCode;
	private String direction;
	/**
	 * Entry point of the site, kept apart from latLonPoint; null until set.
	 */
	private LatLonPoint enter;
	/**
	 * Exit point of the site; null until set, like enter.
	 */
	private LatLonPoint exit;
	/**
	 * Starts as ABLE on each new item, so an item whose ability is never set reads as bookable.
	 */
	private HospitalAppoinmentable ability = HospitalAppoinmentable.ABLE;

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String getTypeDes() {
		return typeDes;
	}

	public void setTypeDes(String typeDes) {
		this.typeDes = typeDes;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public void setLatLonPoint(LatLonPoint latLonPoint) {
		this.latLonPoint = latLonPoint;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public LatLonPoint getEnter() {
		return enter;
	}

	public void setEnter(LatLonPoint enter) {
		this.enter = enter;
	}

	public LatLonPoint getExit() {
		return exit;
	}

	public void setExit(LatLonPoint exit) {
		this.exit = exit;
	}

	/**
	 * Never null unless setAbility is handed null, since the field starts as ABLE.
	 */
	public HospitalAppoinmentable getAbility() {
		return ability;
	}

	public void setAbility(HospitalAppoinmentable ability) {
		this.ability = ability;
	}
}
