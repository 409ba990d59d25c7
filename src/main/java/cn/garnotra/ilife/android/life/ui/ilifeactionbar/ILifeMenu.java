package cn.garnotra.ilife.android.life.ui.ilifeactionbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 菜单项列表
 */
public class ILifeMenu {

    // 动作列表
    private List<ILifeMenuItem> items = new ArrayList<ILifeMenuItem>();

    /**
     * 添加动作
     * @param id 动作id
     * @param title 动作标题
     * @param icon 动作按钮的icon
     * @param display 动作显示方向
     */
    public void add(int id,String title,int icon,int display)
    {
        if(items!=null && items.size()>0){
            // 判断是否有相同的动作
            for(ILifeMenuItem item : items){
                if(id==item.getId()){
                    // 重复添加
                    return;
                }
            }
        }
        items.add(new ILifeMenuItem(id,title,icon,display));
    }

    public List<ILifeMenuItem> getMenuItems(){
        return items;
    }

}
