/*
 * Works out a country code for the device by falling back through four sources in turn: a
 * reverse-geocoded last known location, the SIM country, the default Locale's country, and finally
 * "US". getLocationCoordinates picks an enabled provider, reads the most accurate cached fix, and
 * registers one shared listener so that later fixes keep replacing the static last-location map.
 * Coordinates travel as decimal strings under "latitude" and "longitude" and are parsed back
 * before geocoding.
 */
package com.drarivel.android.util;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationUtils {


    /**
     * Written by both getLocationCoordinates and the listener. Each write swaps in a new map
     * rather than changing the old one.
     */
    private static Map<String, String> lastLocationMap;

    /**
     * Static, so the same listener object can be removed and registered again across calls. Only
     * location changes are acted on.
     */
    private static final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            lastLocationMap = locationToMap(location, null);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {
        }
    };

    /**
     * 通过Locale.getDefault()获取返回本地语言
     */
    public static String getLocalLanguage() {
        // Joins language and country with an underscore, for example "en_US", or "en_" when the
        // default Locale has no country.
        String lagg = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        Logger.info("LocationUtils", "本地语言 ： " + lagg);
        return lagg;
    }

    /**
     * 通过Locale.getDefault()获取返回本地区域代码
     */
    public static String getCountryCode2() {
        String countryCode = Locale.getDefault().getCountry();
        Logger.info("LocationUtils", "语言国家地区代码 ： " + countryCode.toLowerCase());
        // Returns the country as the Locale holds it, normally upper case; only the logged copy is
        // lower-cased.
        return countryCode;
    }

    /**
     * 通过TelephonyManager获取返回sim卡所在国家地区
     */
    public static String getSimCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when no SIM country is known, which getDeviceCountry treats as a miss.
        String iso = tm.getSimCountryIso();
        Logger.info("LocationUtils", "sim 卡  国别  ： " + iso);
        return iso;
    }



    public static Map<String, String> getLocationCoordinates(final Context context) {
        String providerGPS = LocationManager.NETWORK_PROVIDER;
        // Get the location manager
        LocationManager locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Get list of enabled providers
        List<String> providers = locationManager.getProviders(true);
        // GPS wins when enabled, then network. The initial NETWORK_PROVIDER value is overwritten
        // on every path that continues.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            providerGPS = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            providerGPS = LocationManager.NETWORK_PROVIDER;
        } else {
            // No location provider to use
            Logger.info("LocationUtils" , "No location provider is available");
            return null;
        }
        // check permission
        if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != 0)
                && (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != 0)) {
            return null;
        }

        // This is a cached fix and may be old; the update request below does not change what this
        // call returns.
        Location location = getLastBestLocation(locationManager,context );


        // With no cached fix the map is null, so callers fall through to other sources.
        lastLocationMap = location != null ? locationToMap(location,context) : null;

        // Removing first drops any earlier registration of the shared listener before it is
        // registered again, with a 3000 ms minimum interval and a 1 metre minimum distance on the
        // chosen provider.
        locationManager.removeUpdates(locationListener);
        // If the calling thread has no Looper this throws, and in getDeviceCountry that skips
        // straight to "US".
        locationManager.requestLocationUpdates(providerGPS, 3000, 1, locationListener);
        return lastLocationMap;
    }



    public static Map<String, String> locationToMap(Location location, Context ctx) {
        Map<String, String> lastLocation = new HashMap<String, String>();
        // String concatenation stores the double in decimal form, for example "-73.98", which
        // Double.valueOf parses back.
        lastLocation.put("longitude", "" + location.getLongitude());
        lastLocation.put("latitude", "" + location.getLatitude());
        Logger.info("LocationUtils","location------>经度为：" + lastLocation.get("longitude") + "纬度为:"
                + lastLocation.get("latitude"));
        return lastLocation;
    }

    /**
     * @return the last know best location
     */
    public static Location getLastBestLocation(LocationManager locationManager,Context ctx) {
        Location bestLocation = null;
        List<String> matchingProviders = locationManager.getProviders(true);

        if ((ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != 0)
                && (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != 0)) {
            return bestLocation;
        }
        // Every enabled provider is checked and the lowest getAccuracy value, a radius in metres,
        // wins, so a 20 m GPS fix beats a 500 m network fix.
        for (String provider : matchingProviders) {
            Location location = locationManager.getLastKnownLocation(provider);
            Logger.debug("LocationUtils", "last known location, provider: %s, location: %s" + provider + location);

            if (location != null) {
                float accuracy = location.getAccuracy();
                if (bestLocation == null || accuracy < bestLocation.getAccuracy()) {
                    bestLocation = location;
                    Logger.debug("LocationUtils", "found best last known location: %s" + provider + location);
                }
            }
        }

        return bestLocation;
    }

    /**
     * 根据经纬度提取出国家码
     */
    public static String getCountryCodeFromLatLng(Context context, double latitude, double longitude) {
        String countryCode = null;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Only the first address is requested. An IOException, for example when the geocoding
            // service cannot be reached, leaves the result null.
            List<Address> listAddrs = geocoder.getFromLocation(latitude, longitude, 1);
            if (listAddrs != null && !listAddrs.isEmpty()) {
                Logger.info("LocationUtils", "经纬度国家码：" + listAddrs.get(0).getCountryCode().toLowerCase());
                // Lower-cased, for example "us", unlike the country returned by getCountryCode2.
                countryCode = listAddrs.get(0).getCountryCode().toLowerCase();
            }
        } catch (IOException e) {

        }
        return countryCode;
    }

    /**
     * 获取设备安装地区
     */
    public static String getDeviceCountry(Context context) {
        try {
            // Any exception in this block skips the remaining fallbacks and goes straight to the
            // "US" default.
            Map<String, String> location = getLocationCoordinates(context);
            if (location != null) {
                Logger.info("LocationUtils", " location " + location);
                String lat = location.get("latitude");
                String lon = location.get("longitude");
                String deviceCountry = getCountryCodeFromLatLng(context, Double.valueOf(lat), Double.valueOf(lon));
                if (!TextUtils.isEmpty(deviceCountry)) {
                    return deviceCountry;
                }
            }
            String simCountryCode = getSimCountryCode(context);
            if (!TextUtils.isEmpty(simCountryCode)) {
                return simCountryCode;
            }
            String localCountryCode = getCountryCode2();
            if (!TextUtils.isEmpty(localCountryCode)) {
                return localCountryCode;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "US";
    }

}
