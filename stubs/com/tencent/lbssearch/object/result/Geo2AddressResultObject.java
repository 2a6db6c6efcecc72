// Stand-in for the Tencent lbs reverse geocode result: the fields the callers read.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public FormattedAddresses formatted_addresses;
        public AdInfo ad_info;
        public List<Poi> pois;

        public static class FormattedAddresses {
            public String recommend;
        }

        public static class AdInfo {
            public String province;
            public String city;
            public Location location;
        }

        public static class Poi {
            public String title;
            public String address;
            public Location location;
        }
    }
}
