/*
 * A fixed table of five cities, each with five named places, filled once in the static block,
 * where city() and place() also append to the public CITIES and PLACES lists. A place's address is
 * its city name plus 市, its district and its street. nearestCity keeps the closest city centre
 * within CITY_RADIUS_KM by great-circle distance. placesNear returns that city's places sorted by
 * distance from the point. search matches the keyword as a substring of name or address; a null
 * keyword gives an empty list, and a trailing 市 on the city is dropped, while a null or empty city
 * searches every city.
 */
package com.baidu.stubdata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in data, not part of any Baidu SDK: the few cities (with Baidu city codes) and named places
 * that the stand-in Baidu location and search classes answer from. Coordinates are taken as they
 * come: no datum conversion (WGS84 / GCJ-02 / bd09ll) is done anywhere in the stand-ins.
 */
public final class PlaceList {

    /** A point farther than this from every city centre has no city. */
    public static final double CITY_RADIUS_KM = 100;

    public static final class City {
        public final String name;
        public final String code;
        public final double lat;
        public final double lng;

        City(String name, String code, double lat, double lng) {
            this.name = name;
            this.code = code;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static final class Place {
        public final City city;
        public final String name;
        public final String district;
        /** Full address: city + district + street, e.g. "北京市东城区东长安街". */
        public final String address;
        public final double lat;
        public final double lng;

        Place(City city, String name, String district, String street, double lat, double lng) {
            this.city = city;
            this.name = name;
            this.district = district;
            this.address = city.name + "市" + district + street;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static final List<City> CITIES = new ArrayList<>();
    public static final List<Place> PLACES = new ArrayList<>();

    static {
        City bj = city("北京", "131", 39.9042, 116.4074);
        place(bj, "天安门", "东城区", "东长安街", 39.9087, 116.3975);
        place(bj, "故宫博物院", "东城区", "景山前街4号", 39.9163, 116.3972);
        place(bj, "王府井百货大楼", "东城区", "王府井大街255号", 39.9140, 116.4110);
        place(bj, "北京站", "东城区", "毛家湾胡同甲13号", 39.9029, 116.4272);
        place(bj, "国贸商城", "朝阳区", "建国门外大街1号", 39.9097, 116.4590);

        City sh = city("上海", "289", 31.2304, 121.4737);
        place(sh, "人民广场", "黄浦区", "人民大道", 31.2317, 121.4755);
        place(sh, "外滩", "黄浦区", "中山东一路", 31.2400, 121.4900);
        place(sh, "南京东路步行街", "黄浦区", "南京东路", 31.2360, 121.4800);
        place(sh, "上海站", "静安区", "秣陵路303号", 31.2495, 121.4560);
        place(sh, "东方明珠", "浦东新区", "世纪大道1号", 31.2397, 121.4998);

        City gz = city("广州", "257", 23.1291, 113.2644);
        place(gz, "北京路步行街", "越秀区", "北京路", 23.1253, 113.2700);
        place(gz, "越秀公园", "越秀区", "解放北路988号", 23.1395, 113.2660);
        place(gz, "广州火车站", "越秀区", "环市西路159号", 23.1490, 113.2570);
        place(gz, "天河城", "天河区", "天河路208号", 23.1325, 113.3240);
        place(gz, "广州塔", "海珠区", "阅江西路222号", 23.1065, 113.3245);

        City sz = city("深圳", "340", 22.5431, 114.0579);
        place(sz, "市民中心", "福田区", "福中三路", 22.5430, 114.0590);
        place(sz, "东门步行街", "罗湖区", "东门中路", 22.5460, 114.1180);
        place(sz, "世界之窗", "南山区", "深南大道9037号", 22.5360, 113.9730);
        place(sz, "深圳湾公园", "南山区", "滨海大道", 22.5170, 113.9480);
        place(sz, "深圳北站", "龙华区", "致远中路", 22.6097, 114.0290);

        City hz = city("杭州", "179", 30.2741, 120.1551);
        place(hz, "武林广场", "拱墅区", "武林广场", 30.2750, 120.1640);
        place(hz, "西湖断桥", "西湖区", "北山街", 30.2590, 120.1510);
        place(hz, "河坊街", "上城区", "河坊街", 30.2420, 120.1690);
        place(hz, "灵隐寺", "西湖区", "法云弄1号", 30.2410, 120.1010);
        place(hz, "杭州东站", "上城区", "天城路1号", 30.2910, 120.2130);
    }

    private PlaceList() {
    }

    private static City city(String name, String code, double lat, double lng) {
        City c = new City(name, code, lat, lng);
        CITIES.add(c);
        return c;
    }

    private static void place(City city, String name, String district, String street, double lat, double lng) {
        PLACES.add(new Place(city, name, district, street, lat, lng));
    }

    /** Great-circle distance in kilometres. */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The nearest city within CITY_RADIUS_KM of the point, or null. */
    public static City nearestCity(double lat, double lng) {
        City best = null;
        double bestKm = CITY_RADIUS_KM;
        for (City c : CITIES) {
            double km = distanceKm(lat, lng, c.lat, c.lng);
            if (km <= bestKm) {
                best = c;
                bestKm = km;
            }
        }
        return best;
    }

    /** The places of the point's city, nearest first; empty when the point has no city. */
    public static List<Place> placesNear(final double lat, final double lng) {
        List<Place> list = new ArrayList<>();
        City city = nearestCity(lat, lng);
        if (city == null) {
            return list;
        }
        for (Place p : PLACES) {
            if (p.city == city) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distanceKm(lat, lng, a.lat, a.lng), distanceKm(lat, lng, b.lat, b.lng));
            }
        });
        return list;
    }

    /**
     * Places whose name or address contains the keyword. When cityName is given ("杭州" or
     * "杭州市"), only places of that city.
     */
    public static List<Place> search(String keyword, String cityName) {
        List<Place> list = new ArrayList<>();
        if (keyword == null) {
            return list;
        }
        String city = cityName;
        if (city != null && city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        for (Place p : PLACES) {
            if (city != null && !city.isEmpty() && !p.city.name.equals(city)) {
                continue;
            }
            if (p.name.contains(keyword) || p.address.contains(keyword)) {
                list.add(p);
            }
        }
        return list;
    }
}
