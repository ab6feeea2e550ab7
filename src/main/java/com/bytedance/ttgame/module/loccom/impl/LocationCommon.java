/*
 * Resolves the device location from an IP lookup against the SDK server, stores each field in
 * shared preferences, and feeds it to the applog custom headers and, through a TTNet location
 * context, to the network layer. init must run before anything else: it sets the logger that most
 * methods use, keeps the SdkConfig, and registers the remote-config listener that fills the app id
 * allow list. reportLocation is the startup path: it applies any cached location at once, then on
 * a background executor fetches a fresh one through reportCountry, retrying on failure. The allow
 * list decides whether geo name ids are copied out of server responses.
 */
package com.bytedance.ttgame.module.loccom.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.net.TTNetUtil;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.loccom.api.LocationIpApi;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.module.loccom.api.model.ResponseCode;
import com.bytedance.ttgame.module.loccom.model.BaseResponse;
import com.bytedance.ttgame.module.loccom.model.LocationBean;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import gsdk.impl.main.DEFAULT.LocationErrorFactory;
import gsdk.impl.main.DEFAULT.LocationStatusReporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import timber.log.Timber;

public class LocationCommon {
    private static final String TAG = "LocationCommon";
    /**
     * Set by init; while it is null, geoNameIdWhiteList looks up an empty app id instead of
     * throwing.
     */
    private static SdkConfig sdkConfig;
    /**
     * Created in init; methods that log through it throw a NullPointerException if they run before
     * init.
     */
    private static IModuleLogger logger;
    /**
     * Serves both as the remote-config key the listener subscribes to and as the key of the JSON
     * array read on each update.
     */
    private static final String APP_ID_ALLOW_LIST = "gsdk_location_appid_allowlist";
    /**
     * App ids whose responses may carry geo name ids. It is a copy-on-write list so the
     * remote-config callback can add entries while lookups on other threads read it. Entries are
     * only added here, never removed.
     */
    private static List<String> appIdAllowList = new CopyOnWriteArrayList<>();

    /**
     * Sets the config and the logger before registering the allow-list listener, because that
     * listener's onUpdate logs through the logger.
     */
    public static void init(SdkConfig sdkConfig) {
        LocationCommon.sdkConfig = sdkConfig;
        logger = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG);
        requestAppIdAllowList();
    }

    public static void registLocationContext(Context context) {
        // The callbacks read shared preferences on every call instead of capturing one Location,
        // so values saved later by saveLocationSp are picked up without registering again.
        TTNetUtil.setLocationContext(new TTNetUtil.LocationContext() {
            @Override
            public String getCountry() {
                Location location = LocationCommon.getLocationInfoFromSp(context);
                if (location != null) {
                    logger.d("getCountry", "country:" + location.getCountry() + " code:" + location.getCountryCode());
                }
                // With no cache this returns "". The CN flavor returns the stored country name as
                // is. Other flavors return the country code in lower case, so "US" becomes "us",
                // or "" when no code was stored.
                return location == null ? "" : FlavorUtilKt.isCnFlavor() ? location.getCountry() : location.getCountryCode() != null ? location.getCountryCode().toLowerCase() : "";
            }

            @Override
            public String getCity() {
                Location location = LocationCommon.getLocationInfoFromSp(context);
                if (location != null) {
                    logger.d("getCountry", "city:" + location.getCity() + " asci:" + location.getCityAsci());
                }

                // Uses the same split as getCountry: the stored city name for the CN flavor,
                // otherwise the ASCII city name, and "" when nothing is cached.
                return location == null ? "" : FlavorUtilKt.isCnFlavor() ? location.getCity() : location.getCityAsci();
            }
        });
    }

    /**
     * Pushes the cached location to the applog headers on the calling thread first, so events
     * logged before the network lookup finishes still carry the last known location.
     */
    public static void reportLocation(Application application) {
        reportCountryCache(application);
        // Context registration and the blocking IP request run on scheduler executor 0, so the
        // caller is not held up by the network call.
        SchedulerService.getInstance().getExecutor(0).execute(
                new Runnable() {
                    @Override
                    public void run() {
                        registLocationContext(application);
                        // Starts the retry sequence at count 0.
                        LocationCommon.reportCountry(application, 0);
                    }
                });
    }

    /**
     * Applies a fresh lookup result: it refreshes the applog headers, then persists the location
     * so reportCountryCache and the TTNet context see it later.
     */
    static void updateLocationStatus(Context context, Location location) {
        logger.d("updateLocationStatus", String.valueOf(location));
        ApplogUtils.updateCustomHeadersLocation(location);
        saveLocationSp(location, context);
    }

    /**
     * Writes one preference per field. The key strings, including the "_asic" spelling, must stay
     * identical to those read in getLocationInfoFromSp, or the fields read back as defaults.
     * location must be non-null.
     */
    static void saveLocationSp(Location location, Context context) {
        logger.d("saveLocationSp", String.valueOf(location));
        SpUtil.setSharedPreferences("location_country", location.getCountry(), context);
        SpUtil.setSharedPreferences("location_province", location.getProvince(), context);
        SpUtil.setSharedPreferences("location_city", location.getCity(), context);
        SpUtil.setSharedPreferences("location_country_code", location.getCountryCode(), context);
        SpUtil.setSharedPreferences("location_country_asic", location.getCountryAsci(), context);
        SpUtil.setSharedPreferences("location_city_asic", location.getCityAsci(), context);
        SpUtil.setSharedPreferences("location_province_asic", location.getProvinceAsci(), context);
        SpUtil.setSharedPreferences("location_district", location.getDistrict(), context);
        SpUtil.setSharedPreferences("location_district_asic", location.getDistrictAsci(), context);
        SpUtil.setSharedPreferences("location_is_disputed", location.isDisputed(), context);
        SpUtil.setSharedPreferences("location_district_geonameid", location.getDistrictGeoNameId(), context);
        SpUtil.setSharedPreferences("location_country_geonameid", location.getCountryGeoNameId(), context);
        SpUtil.setSharedPreferences("location_city_geonameid", location.getCityGeoNameId(), context);
        SpUtil.setSharedPreferences("location_administrative_area_geonameid", location.getAdministrativeAreaGeoNameId(), context);
    }

    /**
     * Does nothing when getLocationInfoFromSp finds no cached location.
     */
    public static void reportCountryCache(Context context) {
        Location location = LocationCommon.getLocationInfoFromSp(context);
        if (location != null) {
            ApplogUtils.updateCustomHeadersLocation(location);
        }
    }


    /**
     * Blocking lookup meant for background threads. It returns null when the request cannot be
     * built, when the body is null, or when execute throws; exceptions are logged and not
     * rethrown. A body without a location bean still yields an empty, non-null Location.
     */
    public static Location getLocationByIp(Context context) {
        Call<BaseResponse> callOfLocationIp = getCallOfLocationIp(context);
        Location location = null;
        if (callOfLocationIp != null) {
            try {
                SsResponse<BaseResponse> execute = callOfLocationIp.execute();
                BaseResponse body = execute.body();
                if (body != null) {
                    // parse ip location
                    LocationBean locationBean = body.getLocationBean();
                    location = locationBeanToLocation(locationBean);
                    // Caches the client IP reported by the server under "client_ip" in the
                    // "gsdk_cache_repo" store, next to the parsed location.
                    ICacheService service = ModuleManager.INSTANCE.getService(ICacheService.class);
                    service.putString("gsdk_cache_repo", "client_ip",
                            body.getClientIP());
                }
            } catch (Exception e) {
                String errorLog = "retrofit call error: " + e.toString() + " cause:" + e.getCause();
                logger.e("getLocationByIp", errorLog);
            }
        }
        logger.d("getLocationByIp", String.valueOf(location));
        return location;
    }

    /**
     * Asynchronous variant that reports through onSuccess or onFailed. When the request cannot be
     * built, onFailed runs at once on the calling thread.
     */
    public static void getLocationByIp(Context context, final LocationCallback<Location> callback) {
        Call<BaseResponse> callOfLocationIp = getCallOfLocationIp(context);
        if (callOfLocationIp == null) {
            callback.onFailed(LocationErrorFactory.createLocationError(ResponseCode.ERROR, "getIPAddress or getLocationApi is null."));
            return;
        }
        callOfLocationIp.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, SsResponse<BaseResponse> response) {
                // A response counts as success only when it is non-null, reports success and has a
                // body. An unsuccessful response that still has a body passes the server's own
                // code and message to onFailed; every other case gets a generic ERROR.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    logger.w("getLocationByIpAsync", "response is null or unsuccessful at call of onResponse()");
                    if (response != null && response.body() != null) {
                        callback.onFailed(LocationErrorFactory.createLocationError(response.body().getCode(),response.body().getMessage()));
                    } else {
                        callback.onFailed(LocationErrorFactory.createLocationError(ResponseCode.ERROR,"response is null"));
                    }
                    return;
                }
                Location location = locationBeanToLocation(response.body().getLocationBean());
                ICacheService service = ModuleManager.INSTANCE.getService(ICacheService.class);
                service.putString("gsdk_cache_repo", "client_ip",
                        response.body().getClientIP());
                logger.d("getLocationByIpAsync", String.valueOf(location));
                callback.onSuccess(location);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                logger.w("getLocationByIpAsync", "failed:" + t.getLocalizedMessage());
                // Transport failures carry the throwable's message and the request URL into the
                // error.
                callback.onFailed(LocationErrorFactory.createLocationError(ResponseCode.ERROR,"call is onFailure: t: "+t.getMessage(),call.request().getUrl()));
            }
        });
    }

    /**
     * Builds the IP location request, or returns null if the net diagnose service, the retrofit
     * service or the API proxy is unavailable. A new Retrofit instance for the SDK server URL is
     * created on each call. The query carries the current language and the device's IPv4 address
     * from the diagnose service.
     */
    private static Call<BaseResponse> getCallOfLocationIp(Context context) {
        INetDiagnoseService diagnoseService = ModuleManager.INSTANCE.getService(INetDiagnoseService.class);
        if (diagnoseService == null) {
            Timber.tag(TAG).e("ModuleManager.INSTANCE.getService(INetDiagnoseService.class) = null");
            return null;
        }
        IRetrofitService service = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        if (service == null) {
            Timber.tag(TAG).e("ModuleManager.INSTANCE.getService(IRetrofitService.class) = null");
            return null;
        }
        LocationIpApi locationServiceApi = service.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(LocationIpApi.class);
        if (locationServiceApi == null) {
            Timber.tag(TAG).e("LocationIpApi = null");
            return null;
        }
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        String languageCode = mainService.getCurrentLanguage();
        return locationServiceApi.getLocationByIp(languageCode, diagnoseService.getIPAddress(context).getIpv4Address(), 0);
    }

    /**
     * The listener adds each app id from the remote JSON array that is not already in the list.
     * Repeated updates therefore create no duplicates, and ids dropped remotely stay in the list.
     * Any throwable while reading is logged and reported through LocationStatusReporter with
     * status -211007 instead of being propagated.
     */
    private static void requestAppIdAllowList(){
        ICacheService service = ModuleManager.INSTANCE.getService(ICacheService.class);
        IRemoteConfigListener remoteConfigListener = new IRemoteConfigListener() {
            @Override
            public void onUpdate() {
                try {
                    JSONArray appids = ModuleManager.INSTANCE.getService(ICacheService.class).optJsonArray(APP_ID_ALLOW_LIST);
                    logger.d("requestAppIdWhiteList", String.valueOf(appids));
                    for (int i = 0; i < appids.length(); i++) {
                        if (!appIdAllowList.contains(appids.getString(i))) {
                            appIdAllowList.add(appids.getString(i));
                        }
                    }
                } catch (Throwable throwable) {
                    Timber.tag(TAG).d(throwable);
                    LocationStatusReporter.reportLocationStatus(-211007, throwable.toString());
                }
            }
        };
        service.addRemoteUpdateListener(APP_ID_ALLOW_LIST, remoteConfigListener, true);
    }

    /**
     * Returns true when the configured app id is in the remote allow list. locationBeanToLocation
     * copies geo name ids only in that case.
     */
    public static boolean geoNameIdWhiteList(){
        String appId = sdkConfig != null ? sdkConfig.appId : "";
        return appIdAllowList.contains(appId);
    }

    /**
     * Never returns null: a null bean gives an empty Location. Country, city and district are
     * copied when present. Of the subdivisions only the first becomes the province, so for [state,
     * county] the province is the state. Geo name ids are set only for allow-listed apps and
     * otherwise stay at the Location defaults.
     */
    private static Location locationBeanToLocation(LocationBean locationBean) {
        Location location = new Location();
        if (locationBean == null) {
            return location;
        }

        LocationBean.Country country = locationBean.getCountry();
        if (country != null) {
            location.setCountry(country.getName());
            location.setCountryAsci(country.getASCIName());
            location.setCountryCode(country.getCode());
            if (geoNameIdWhiteList()) {
                location.setCountryGeoNameId(country.getGeoNameID());
            }
        }

        List<LocationBean.Subdivisions> subdivisions = locationBean.getSubdivisions();
        if (subdivisions != null && !subdivisions.isEmpty()) {
            LocationBean.Subdivisions firstSubdivision = subdivisions.get(0);
            location.setProvinceAsci(firstSubdivision.getASCIName());
            location.setProvince(firstSubdivision.getName());
            if (geoNameIdWhiteList()) {
                location.setAdministrativeAreaGeoNameId(firstSubdivision.getGeoNameID());
            }
        }

        LocationBean.City city = locationBean.getCity();
        if (city != null) {
            location.setCity(city.getName());
            location.setCityAsci(city.getASCIName());
            if (geoNameIdWhiteList()) {
                location.setCityGeoNameId(city.getGeoNameID());
            }
        }

        LocationBean.District district = locationBean.getDistrict();
        if (district != null) {
            location.setDistrictAsci(district.getASCIName());
            location.setDistrict(district.getName());
            if (geoNameIdWhiteList()) {
                location.setDistrictGeoNameId(district.getGeoNameID());
            }
        }

        return location;
    }

    /**
     * Rebuilds a Location from the keys written by saveLocationSp; missing long keys read as 0L
     * and a missing disputed flag reads as false. Longitude and latitude are read as well, but
     * saveLocationSp writes neither, so unless they are stored elsewhere they read as 0.0.
     */
    public static Location getLocationInfoFromSp(Context context) {
        String country = SpUtil.getSharedPreferences("location_country", context);
        String province = SpUtil.getSharedPreferences("location_province", context);
        String city = SpUtil.getSharedPreferences("location_city", context);
        String countryCode = SpUtil.getSharedPreferences("location_country_code", context);
        String countryAsci = SpUtil.getSharedPreferences("location_country_asic", context);
        String cityAsci = SpUtil.getSharedPreferences("location_city_asic", context);
        String provinceAsci = SpUtil.getSharedPreferences("location_province_asic", context);
        String district = SpUtil.getSharedPreferences("location_district", context);
        String districtAsci = SpUtil.getSharedPreferences("location_district_asic", context);
        long countryGeoNameId = SpUtil.getSharedPreferences("location_country_geonameid", context, 0L);
        long cityGeoNameId = SpUtil.getSharedPreferences("location_city_geonameid", context, 0L);
        long districtGeoNameId = SpUtil.getSharedPreferences("location_district_geonameid", context, 0L);
        long administrativeAreaGeoNameId = SpUtil.getSharedPreferences("location_administrative_area_geonameid", context, 0L);
        double longitude = SpUtil.getSharedPreferences("location_longitude", context, 0.0);
        double latitude = SpUtil.getSharedPreferences("location_latitude", context, 0.0);
        boolean isDisputed = SpUtil.getSharedPreferences("location_is_disputed", context, false);
        // The cache counts as empty, and null is returned, only when country, province and city
        // are all empty and the disputed flag is false. For example, a cache holding only a
        // country code and a district still returns null.
        if (TextUtils.isEmpty(country) && TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && !isDisputed) {
            Timber.tag(TAG).d("getLocationInfoFromSp is empty");
            return null;
        }
        Location location = new Location();
        location.setProvinceAsci(provinceAsci);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setProvince(province);
        location.setCountryAsci(countryAsci);
        location.setCountry(country);
        location.setCountryCode(countryCode);
        location.setCity(city);
        location.setCityAsci(cityAsci);
        location.setDistrict(district);
        location.setDistrictAsci(districtAsci);
        location.setDisputed(isDisputed);
        location.setDistrictGeoNameId(districtGeoNameId);
        location.setCountryGeoNameId(countryGeoNameId);
        location.setCityGeoNameId(cityGeoNameId);
        location.setAdministrativeAreaGeoNameId(administrativeAreaGeoNameId);
        logger.d("getLocationInfoFromSp", String.valueOf(location));
        return location;
    }

    /**
     * Retries a failed lookup on the scheduled executor at 10-second intervals. Counts 0 and 1
     * reschedule this method with the count plus one, and count 2 schedules one last plain fetch
     * that does not reschedule. Starting from 0, that gives at most four fetches, at roughly 0,
     * 10, 20 and 30 seconds. An exception from scheduling or the lookup is printed and ends the
     * sequence.
     */
    static void reportCountry(Context context, int repeatCnt) {
        try {
            // Taken before the lookup, which blocks this thread until the request completes or
            // fails.
            ScheduledExecutorService scheduledExecutorService = SchedulerService.getInstance().getScheduledExecutor();
            Location location = getLocationByIp(context);
            if (location != null) {
                updateLocationStatus(context, location);
            } else {
                if (repeatCnt < 2) {
                    scheduledExecutorService.schedule(new Runnable() {
                        @Override
                        public void run() {
                            reportCountry(context, repeatCnt + 1);
                        }
                    }, 10000, TimeUnit.MILLISECONDS);
                } else if (repeatCnt == 2) {
                    scheduledExecutorService.schedule(new Runnable() {
                        @Override
                        public void run() {
                            // On this final attempt a success is still applied, and a failure is
                            // dropped.
                            Location location = getLocationByIp(context);
                            if (location != null) {
                                updateLocationStatus(context, location);
                            }
                        }
                    }, 10000, TimeUnit.MILLISECONDS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
