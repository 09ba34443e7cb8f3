/*
 * Supplies the LinkedList<PicTop> type to Gson's fromJson at runtime.
 */
package weldanor.nynews.parsejson;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

import weldanor.nynews.bean.PicTop;

class PicTopListToken extends TypeToken<LinkedList<PicTop>> {

}
