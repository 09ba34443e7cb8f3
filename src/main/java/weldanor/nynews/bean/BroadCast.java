package weldanor.nynews.bean;

/**
 * 快讯，由 GsonUtil.GetBroadCastRe 经 Gson 生成
 */
public class BroadCast {

}
