// Stand-in for the Tencent lbs place suggestion parameters: plain builder.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    String keyword;
    String region;

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionParam region(String region) {
        this.region = region;
        return this;
    }
}
