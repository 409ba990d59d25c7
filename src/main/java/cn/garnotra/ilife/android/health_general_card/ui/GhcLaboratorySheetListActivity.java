package cn.garnotra.ilife.android.health_general_card.ui;

/**
 * 检测报告单界面
 */
public class GhcLaboratorySheetListActivity  {
}
