// Stand-in for the Tencent lbs search result base.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
