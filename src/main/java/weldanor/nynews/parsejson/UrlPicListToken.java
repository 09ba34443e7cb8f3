package weldanor.nynews.parsejson;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

import weldanor.nynews.bean.UrlPic;

/**
 * 本工具类 用于 解析 json格式字符串 专为Gson gson= new Gson()； gson.fromJson(xx,xx) 使用
 */
class UrlPicListToken extends TypeToken<LinkedList<UrlPic>> {

}
