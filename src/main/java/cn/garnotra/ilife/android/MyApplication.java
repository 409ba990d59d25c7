/*
 * Holds app-wide state for the process and is reached through the static getInstance(). At startup
 * it installs multidex, configures the shared image loader and then publishes itself as the
 * instance. Most members are plain holders that screens set and read: the current user and card,
 * guest flag, tourism cart and orders, payment data and health-area selections, with some lists
 * created on first use. A separate key-value cache keeps objects in a memory map and also writes
 * each one as JSON to private preferences. Because of that second copy, cacheGet can still answer
 * after the map is lost with the process.
 */
package cn.garnotra.ilife.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.garnotra.ilife.android.health_general_card.pojo.CachedChoosedDepartment;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalArea;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalDep;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalOrg;
import cn.garnotra.ilife.android.health_general_card.pojo.PaymentList;
import cn.garnotra.ilife.android.health_general_card.static_enums.GhcVipType;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.OrderState;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.CartGoods;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrder;
import cn.garnotra.ilife.android.life.model.CardApplication;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.model.NFCException;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.NumberNode;
import cn.garnotra.ilife.android.public_ui.NumberUtils;
import cn.garnotra.ilife.android.tool.TimeFormatTool;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyApplication extends MultiDexApplication {

    public static final boolean TEST_MODE = true;
    public static final int PAGE_SIZE = 8;


    public AMapLocation myLocation;

    @Override
    public void onCreate() {
        super.onCreate();

        configImageCache();

        // The instance is assigned only after the image cache is configured, so getInstance()
        // returns null until onCreate has finished.
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes from the secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(this);
    }


    /**
     * Single node used only by getRandomNumber; it is separate from the numberNodes list, which is
     * searched by id.
     */
    private NumberNode numberNode;
    private List<NumberNode> numberNodes = new ArrayList<NumberNode>();

    public int getRandomNumber() {
        int result = 0;
        // The first call stores a node and returns its number unchanged. Later calls subtract
        // twice a time-derived amount and never go below 0. For example, stored at 10:00 and
        // called at 10:30 gives 1800 elapsed seconds / 1000 = 1, so the result is the stored number
        // minus 2.
        if (numberNode == null) {
            numberNode = new NumberNode();
            numberNode.setDate(new Date(System.currentTimeMillis()));
            // The number drawn here is fixed for the process lifetime; later calls only subtract
            // from it.
            numberNode.setRandomNumber(NumberUtils.getNumber());
            result = numberNode.getRandomNumber();
        } else {
            Date now = new Date(System.currentTimeMillis());
            Date date = numberNode.getDate();
            int time = (int) ((now.getTime() - date.getTime()) / 1000 / 1000);
            result = numberNode.getRandomNumber() - time * 2;
            if (result <= 0) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Linear search that returns the first node whose id equals the argument, or null when none
     * match. BigDecimal.equals also compares scale, so an id of 1.0 does not match a node stored
     * with 1.00.
     */
    public NumberNode getNumberNodes(BigDecimal id) {
        NumberNode numberNode = null;
        for (int i = 0; i < numberNodes.size(); i++) {
            NumberNode node = numberNodes.get(i);
            if (node.getId().equals(id)) {
                numberNode = node;
                break;
            }
        }
        return numberNode;
    }

    public void storeNumber(NumberNode numberNode) {
        // Nodes are appended without a duplicate check, so for a repeated id the lookup above
        // returns the earliest stored node.
        this.numberNodes.add(numberNode);
    }

    /**
     * 卫生厅
     */
    private String ghcAreaName = "成都";
    /**
     * The id and the name above form one default pair; setGhcDefaultArea restores both together.
     */
    private int ghcAreaId = 2300;

    public int getGhcAreaId() {
        return ghcAreaId;
    }

    public void setGhcAreaId(int ghcAreaId) {
        this.ghcAreaId = ghcAreaId;
    }

    public String getGhcAreaName() {
        return ghcAreaName;
    }

    public void setGhcDefaultArea(){
        this.ghcAreaName = "成都";
        this.ghcAreaId = 2300;
    }
    public void setGhcAreaName(String ghcAreaName) {
        this.ghcAreaName = ghcAreaName;
    }

    // 卫生厅的缓存 ：地区，医院，科室
    private List<LocalArea> ghcAreas;
    /**
     * The orgs and deps caches are filled by the cache methods and dropped together with the
     * chosen department by clearGhcCacheOrgs. The areas list is not cleared there.
     */
    private List<LocalOrg> orgs;
    private List<LocalDep> deps;
    private CachedChoosedDepartment cachedChoosedDepartment;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public void cacheGhcOrgs(List<LocalOrg> orgs) {
        // Stored as a new list, so later changes to the caller's list are not seen here; a null
        // argument throws NullPointerException from the ArrayList constructor.
        this.orgs = new ArrayList<LocalOrg>(orgs);
    }

    public void cacheGhcDeps(List<LocalDep> deps) {
        // Unlike orgs and areas, the caller's list itself is kept, so changes made to it
        // afterwards show in getGhcCachedDeps.
        this.deps = deps;
    }

    public CachedChoosedDepartment getCachedChoosedDepartment() {
        // Created on first request and again after clearGhcCacheOrgs has reset it, so callers
        // always get a non-null department holder.
        if (cachedChoosedDepartment == null) {
            cachedChoosedDepartment = new CachedChoosedDepartment();
        }
        return cachedChoosedDepartment;
    }

    public void cacheGhcLocalAreas(List<LocalArea> areas) {
        this.ghcAreas = new ArrayList<LocalArea>(areas);
    }

    public List<LocalArea> getCachedGhcLocalAreas() {
        return ghcAreas;
    }

    public List<LocalOrg> getGhcCachedOrgs() {
        return orgs;
    }

    public void clearGhcCacheOrgs() {
        orgs = null;
        deps = null;
        cachedChoosedDepartment = null;
    }

    public List<LocalDep> getGhcCachedDeps() {
        return deps;
    }

    private void configImageCache() {
        // These options become the loader's defaults, so every display call that passes no options
        // of its own caches images both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // A weak memory cache lets the garbage collector drop bitmaps under memory pressure, while
        // the disk cache has no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiscCache(setImageDiskCacheDirectory()))
                .defaultDisplayImageOptions(options)
                .build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton; it must be initialised here before any screen displays an
        // image through it.
        imageLoader.init(config);
    }

    private File setImageDiskCacheDirectory() {
        File cacheDir;
        // When external storage is mounted, the cache goes to "Ilife/ImageCache" under its root;
        // otherwise the app's internal cache directory is used.
        boolean hasSDcard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (hasSDcard) {
            cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ilife/ImageCache");
            // The result of mkdirs is not checked, so the path is returned even if the directory
            // could not be created.
            if (!cacheDir.exists())
                cacheDir.mkdirs();
        } else {
            cacheDir = this.getCacheDir();
        }
        return cacheDir;
    }

    private static MyApplication instance;

    private User currentUser;
    private boolean isGuest = false; //游客模式
    private ILifeCard currentCard;
    private List<CartGoods> itCartGoods;
    private List<ItOrder> itOrders;
    /**
     * Starts as NONE rather than null, so callers can compare it without a null check.
     */
    private GhcVipType ghcVipType = GhcVipType.NONE;
    private List<OrderState> itOrderStates;

    //界面是否已经加载，互斥判断
    public boolean isVisitedGhcPersonCenter = false;
    public boolean isVisitedGhcBl = false;
    public boolean isVisitedGhcBHy = false;
    public boolean isVisitedGhcTj = false;

    public void setCurrentUser(User user) {
        this.currentUser = user;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentCard(ILifeCard Card) {
        this.currentCard = Card;
    }

    public ILifeCard getCurrentCard() {
        return currentCard;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public List<CartGoods> getItCartGoods() {
        return itCartGoods;
    }

    public void setItCartGoods(List<CartGoods> itCartGoods) {
        this.itCartGoods = itCartGoods;
    }

    public List<ItOrder> getItOrders() {
        return itOrders;
    }

    public void setItOrders(List<ItOrder> itOrders) {
        this.itOrders = itOrders;
    }

    public GhcVipType getGhcVipType() {
        return ghcVipType;
    }

    public void setGhcVipType(GhcVipType ghcVipType) {
        this.ghcVipType = ghcVipType;
    }

    public List<OrderState> getOrderStates() {
        // Built once and then the same list is returned on every call, so flags changed on its
        // OrderState objects persist for the process.
        if (itOrderStates == null) {
            itOrderStates = createOrderState();
        }
        return itOrderStates;
    }

    /**
     * Four states with ids 1 to 4, each starting with the flag false.
     */
    private List<OrderState> createOrderState() {
        List<OrderState> orderStates = new ArrayList<>();
        orderStates.add(new OrderState(1, false));
        orderStates.add(new OrderState(2, false));
        orderStates.add(new OrderState(3, false));
        orderStates.add(new OrderState(4, false));
        return orderStates;
    }

    public boolean isItIsFromCard() {
        return itIsFromCard;
    }

    public void setItIsFromCard(boolean itIsFromCard) {
        this.itIsFromCard = itIsFromCard;
    }

    private boolean itIsFromCard = false;

    private List<NFCException> nfcExceptions = new ArrayList<>();

    public List<NFCException> getNfcExceptions() {
        return nfcExceptions;
    }

    //添加异常
    public void addNfcException(String message) {
        NFCException exception = new NFCException();
        try {
            // If formatting the time fails, the stack trace is printed and the entry keeps no
            // time, but the message is still recorded.
            exception.setTime(TimeFormatTool.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        exception.setMessage(message);
        // Entries are only appended, never removed here, so the list holds every message since the
        // process started.
        nfcExceptions.add(exception);
    }

    public PaymentList getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(PaymentList paymentList) {
        this.paymentList = paymentList;
    }

    private PaymentList paymentList;

    public List<CardApplication> getUnIntalledCardApplication() {
        return unIntalledCardApplication;
    }

    public void setUnIntalledCardApplication(List<CardApplication> unIntalledCardApplication) {
        this.unIntalledCardApplication = unIntalledCardApplication;
    }

    private List<CardApplication> unIntalledCardApplication;

    //cache
    private HashMap<String, Object> cache;

    public void cachePut(String key, Object object) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        cache.put(key, object);
        // The value is also written as JSON to the "hgc" preferences; apply() writes
        // asynchronously, so the in-memory map is the only copy until the write lands.
        SharedPreferences sp = getSharedPreferences("hgc", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, parse2Json(object)).apply();
    }

    private String parse2Json(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public <T> T cacheGet(String key, Class<T> clazz) {
        T object;
        // fall back to the persisted copy when the key is not in memory
        if (cache == null || !cache.containsKey(key)) {
            object = parse2Object(key, clazz);
        } else {
            // A memory hit returns the very object passed to cachePut, so caller changes to it
            // show in later gets; the cast is unchecked and a wrong class fails at the caller.
            object = (T) cache.get(key);
        }
        return object;
    }

    private <T> T parse2Object(String key, Class<T> clazz) {
        SharedPreferences sp = getSharedPreferences("hgc", MODE_PRIVATE);
        // A missing key yields the empty string, for which Gson returns null. A found value is
        // deserialised into a new object on every call and is not put back into the memory map.
        String objectStr = sp.getString(key, "");
        Gson gson = new Gson();
        return gson.fromJson(objectStr, clazz);
    }
}
