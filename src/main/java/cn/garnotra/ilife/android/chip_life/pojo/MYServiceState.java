package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * 服务状态 (mztchargecost/servicestate.do); nothing reads its members.
 */
public class MYServiceState {
}
