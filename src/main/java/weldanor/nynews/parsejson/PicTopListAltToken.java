/*
 * Carries the LinkedList<PicTop> generic type to Gson at runtime.
 */
package weldanor.nynews.parsejson;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

import weldanor.nynews.bean.PicTop;

class PicTopListAltToken extends TypeToken<LinkedList<PicTop>> {

}
