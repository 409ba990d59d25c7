package cn.garnotra.ilife.android.huika.jifentong.widget;

public interface IRiseNumber{  
  
    /** 
     * Set the duration time. 
     * @param duration 
     */  
    void setDuration(long duration);  
  
    /** 
     * Begin to rise. 
     */  
    void start();
  
    /** 
     * Set the listener. 
     * @param listener 
     */  
    void setOnEndListener(RiseNumberTextView.EndListener listener);  
  
    /** 
     * Set the value number. 
     * @param number 
     */  
    void withNumber(int number);  
  
    /** 
     * Set the value number. 
     * @param number 
     */  
    void withNumber(float number);  
  
  
    
}
