package cn.ixtelix.uki.model.net.api;

/**
 * 配对相关的接口
 */

public interface MatchApi {
}
