/*
 * Prepares the usage bar chart's data for the middle fragment and keeps it in one shared instance.
 * getUnitChar runs the work. loadData reads per-day traffic since the bill day, picks one size
 * unit from the largest day, and converts the mobile and Wi-Fi totals into arrays in that unit.
 * computeLayout builds MM-dd labels and a visible window around today, and computeTicks sets the Y
 * axis top and grid values. buildDataSeries and buildRenderer read that state, so they depend on
 * getUnitChar having run first.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixtetor.wifi.android.ColorIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficRecord;
import com.ixtetor.wifi.android.datausage.store.UsageInfo;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.ixtetor.wifi.android.settings.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the data series and the renderer of the data usage bar chart.
 */
public class UsageChartData {

    static volatile UsageChartData instance;

    private static int windowRadius = 3;  // Navigator都是顯示的時候 以System Time為中心 往前往後共顯示幾天量？ 
    private static int gridSteps = 5;      //網格線為5格
    List rawRecords = new ArrayList();  //A list of TrafficRecord<MobileUsed,WifiUsed,Date>
    List dailyRecords = new ArrayList();   //A list of UsageInfo<DateString, MobileUsed, WifiUsed>

    List labels = new ArrayList();    //chart xaxis labels
    List ticks = new ArrayList();     // Y軸進位的值
    List mobileList = new ArrayList();  //a list of Double head of mobile daily usage;
    List wifiList = new ArrayList();    //a list of Double head of wifi daily usage;
    Context context;
    AppPreferences settings;
    /**
     * Largest raw byte count of any single day, over mobile and Wi-Fi together. loadData resets
     * it, and it is used only to pick unitChar.
     */
    double maxTotal;
    /**
     * One-based position of today in labels, or 0 when no label matches. It is also passed to the
     * renderer.
     */
    int todayIndex;
    /**
     * Bill day of the month, read from preferences in loadData and reused by computeLayout.
     */
    int currentDay;


    double maxMobile;
    double maxWifi;

    /**
     * Top of the Y axis in the chosen unit, rounded up above the tallest bar.
     */
    int axisMax;
    /**
     * barStart and barEnd are the left and right X bounds of the visible window. They sit half a
     * step off whole numbers, so bars at whole positions fall inside.
     */
    double barStart;
    double barEnd;
    double axisStart;         // = 0
    double axisEnd;           // = Axis.Max  

    /**
     * Returns the largest value, or 0 for an empty list; negative values never lift the result
     * above 0.
     */
    private double maxOf(List vals){
        double max = 0;
        Iterator it= vals.iterator();
        while(it.hasNext()){
            double val = (Double) it.next();
            if(max < val){
                max = val;
            }
        }
        return max;
    }
    /**
     * Returns a singleton instance of the this class.
     * @return the instance
     */
    public static UsageChartData getInstance() {
        // Builds the instance on first use. The second null check inside the lock stops two
        // threads from each creating one.
        if (instance == null) {
            synchronized (UsageChartData.class) {
                if (instance == null) {
                    synchronized (UsageChartData.class) {
                        instance = new UsageChartData();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Adds one MM-dd label per day, starting at the date DataUsageManager gives for the bill day
     * and stopping before dateForDay(day), with both cut to midnight. For example, if those dates
     * are 03-15 and 04-15, it adds 03-15 through 04-14.
     */
    private void buildLabels(int day){
        Date billDay = DataUsageManager.getInstance().getDateOfDay(day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(billDay);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = dateForDay(day);
        Calendar cNow = Calendar.getInstance();
        cNow.setTime(today);
        cNow.set(Calendar.HOUR_OF_DAY, 0);
        cNow.set(Calendar.MINUTE, 0);
        cNow.set(Calendar.SECOND, 0);
        cNow.set(Calendar.MILLISECOND, 0);
        while (calendar.before(cNow)) {
            String label = (new SimpleDateFormat("MM-dd")).format(calendar.getTime());
            labels.add(label);
            calendar.add(Calendar.DATE, 1);
        }
    }
    /**
     * Clears the lists first so each call starts fresh. It then reads the bill day, fetches the
     * daily records since that day and builds dailyRecords, which also sets maxTotal.
     */
    private void loadData(){
        mobileList.clear();
        wifiList.clear();
        dailyRecords.clear();
        maxTotal = 0;
        currentDay = settings.getDatausageMonthlyBillDate();
        
        rawRecords = DataUsageManager.getInstance().getDailyUsage(currentDay);
        buildDailyRecords();
        // 尋找最高量以便找到單位
        unitChar = AppHelper.getSizeUnit(String.valueOf(maxTotal));

        // Walks dailyRecords from last to first, so the value arrays end up in reverse order from
        // what getDailyUsage returned.
        for(int i=dailyRecords.size()-1;i>-1;i--) {
            // The formatted text must parse as a double. label holds the mobile byte count and uid
            // holds the Wi-Fi one.
            String mVal = AppHelper.formatSizeWithUnit(((UsageInfo)dailyRecords.get(i)).getLabel(), "#.00", unitChar);
            mobileList.add(Double.parseDouble(mVal));
            String wVal = AppHelper.formatSizeWithUnit(((UsageInfo)dailyRecords.get(i)).getUid(), "#.00", unitChar);
            wifiList.add(Double.parseDouble(wVal));
        }
        maxMobile = maxOf(mobileList);
        maxWifi  = maxOf(wifiList);

        // Copies the boxed Double lists into primitive arrays, the form buildDataSeries passes on.
        mobileValues = new double[mobileList.size()];
        wifiValues = new double[wifiList.size()];
        for (int i=0;i<mobileList.size();i++){
            mobileValues[i] = Double.class.cast(mobileList.get(i)).doubleValue();
        }
        for (int i=0;i<wifiList.size();i++){
            wifiValues[i] = Double.class.cast(wifiList.get(i)).doubleValue();
        }
    }

    /**
     * Compares today's MM-dd with the first pointCount labels and returns the matching position
     * plus one. With labels 03-15 through 04-14 and today 03-17, it returns 3; with no match, it
     * returns 0.
     */
    private int todayIndex() {
        // 尋找今天的日期 在Labels的第幾個? 
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String todayStr = sdf.format(cal.getTime());

        int index = 0;
        // pointCount must already equal labels.size(); computeLayout sets it just before calling
        // this.
        for(int i=0;i<pointCount;i++){
            if(labels.get(i).equals(todayStr)){
                index = i+1;
                break;
            }

        }
        return index;
    }

    /**
     * Rebuilds the labels and picks an X window of windowRadius days on each side of today. With
     * 31 labels and todayIndex 10, low is 7 giving barStart 6.5, and high is 13 giving barEnd
     * 13.5. With todayIndex 0 and at least three labels, the result is 0.5 to 3.5.
     */
    private void computeLayout() {
        labels.clear();
        buildLabels(currentDay);
        // 取得有幾個點 並找出以今天為中心的前後窗口
        pointCount = labels.size();  

        // 尋找今天在第幾個Label
        todayIndex = todayIndex();
        // When today is the first label, the window is fixed at 0 to 6 instead of being centred.
        if (todayIndex == 1) {
            barStart = 0;
            barEnd = windowRadius*2;
        } else {
            int low = todayIndex - windowRadius;
            if( low > 0) {
                barStart = low - 0.5;
            } else {
                barStart = 0.5;

            }
            int high = todayIndex + windowRadius;
            // Clamps the right edge to half a step past the last label.
            if(high > pointCount) {
                barEnd = pointCount + 0.5;
            } else {
                barEnd = high + 0.5;

            }
        }
    }
    
    /**
     * Rounds the larger maximum down to a multiple of ten, adds ten, and splits that into
     * gridSteps ticks. A maximum of 37.4 gives axisMax 40, step 8 and ticks 0, 8, 16, 24, 32, 40;
     * a maximum of 0 gives axisMax 10.
     */
    private void computeTicks() {
       // Y軸可以顯示多少Y軸threshold最大值? 先預留一些空間
        ticks.clear();
        axisStart = 0;
        axisMax = (int) (maxMobile > maxWifi ? maxMobile : maxWifi) / 10 * 10 + 10;
        // axisMax is a multiple of ten and gridSteps is 5, so step divides it exactly and the last
        // tick equals axisMax.
        int step = axisMax/gridSteps;
        for(int i=0; i<=gridSteps; i++) {
            ticks.add(step*i);
        }
        axisEnd   = axisMax;
    }
    double[] mobileValues ;
    double[] wifiValues;

    int pointCount;
    char unitChar;
    /**
     * Returns this day of the month in the current month, or in the next month when today's date
     * is already on or past it. On 03-20 with day 15 it gives 04-15; on 03-10 it gives 03-15. The
     * time of day is kept.
     */
    public Date dateForDay(int day){
        Date today = new Date();
        Calendar c = Calendar.getInstance();

        if(today.getDate()>=day) {
            c.add(Calendar.MONTH, 1);
        }
        // A day past the end of that month gives the 1st of the month after it.
        if(day > c.getActualMaximum(Calendar.DATE)) {
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DATE,1);
        } else {
            c.set(Calendar.DATE, day);
        }
        return c.getTime();
    }

    /**
     * Turns each raw record into a UsageInfo holding unpadded month-day text such as 3-5, with the
     * mobile and Wi-Fi byte sums as decimal strings. Each record also raises maxTotal to the
     * larger of its two sums.
     */
    private void buildDailyRecords(){
        Iterator it = rawRecords.iterator();
        while(it.hasNext()) {
            TrafficRecord tr = (TrafficRecord) it.next();
            Date d = tr.getDate();
            String date = "1-1";
            if(d != null){
                // getMonth counts from zero, hence the +1.
                int month = d.getMonth()+1;
                int day = d.getDate();
                date= month+ "-"+day;

            }
            long mobile = tr.getMobileReceived()+ tr.getMobileSent();
            String mobileText = String.valueOf(mobile);
            long wifi = tr.getWifiReceived() + tr.getWifiSent();
            String wifiText = String.valueOf(wifi);
            maxTotal = Math.max(maxTotal, mobile);
            maxTotal = Math.max(maxTotal, wifi);

           UsageInfo info = new UsageInfo();
            info.setPackageName(date);
            info.setLabel(mobileText);
            info.setUid(wifiText);
            dailyRecords.add(info);
        }
    }

   // 用以將 title and values 放入 series後送回
    protected b.a.b.d buildSeries(String[] titles, List values) {
        b.a.b.d dataset = new b.a.b.d();
        // values must hold one double array per title, in the same order; a shorter list throws
        // IndexOutOfBoundsException.
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            b.a.b.a_2 series = new b.a.b.a_2(titles[i]);
            double[] v = (double[]) values.get(i);
            int seriesLength = v.length;
            for (int k = 0; k < seriesLength; k++) {
                series.a(v[k]);
            }
            dataset.a(series.a());
        }
        return dataset;
    }
    
    // Sets up the renderer's labels, colors and the shown range.
    protected void configureChart(b.a.c.d renderer, double xMin, double xMax, double yMin, double yMax){
        renderer.d(16.0F);
        renderer.a(20.0F);
        renderer.b(15.0F);
        renderer.o(0);
        
        // Label positions start at 1, matching todayIndex's one-based numbering and the half-step
        // window bounds.
        for(int i=0;i<labels.size();i++) {
            renderer.a(i+1, (String) labels.get(i));
        }


        renderer.q(0);

        // Checks every whole value from 0 to axisMax against the tick list. Only values that equal
        // a tick are passed with their text and a trailing space.
        for(int j=0;j<=axisMax;j++) {
            for(int i=0;i<ticks.size();i++) {
                int tick = Integer.class.cast(ticks.get(i)).intValue();
                if(tick==j) {
                    renderer.b(j, String.valueOf(tick) + " ");
                }

            }
        }

        renderer.b(false, false);
        renderer.a(true, false);
        renderer.b(true);
        renderer.c(false);
        
        renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.RIGHT);
        renderer.a(true);
        renderer.b(Color.BLACK);
        renderer.c(Color.BLACK);
        renderer.v(Color.BLACK);

        renderer.b(0,context.getResources().getColor(ColorIds.chart_bar_wifi));
        // todayIndex is passed on, with a colour, for that position; it is 0 when no label
        // matched.
        renderer.w(todayIndex);
        renderer.a(todayIndex,context.getResources().getColor(ColorIds.chart_bar_wifi));
        
        renderer.a(xMin);

        renderer.b(xMax);
        renderer.c(yMin);
        renderer.d(yMax);
    }

    // 製作要使用的 資料
    protected b.a.b.d buildDataSeries() {
        // 產生要顯示的資料 for series
        String[] titles = new String[] {
                context.getResources().getString(StringResources.data_usage_mobile_data_title),
                context.getResources().getString(StringResources.data_usage_wifi_data_title)};
        List v = new ArrayList();
        v.add(mobileValues);
        v.add(wifiValues);
        return buildSeries(titles, v);
    }
    
    /**
     * Creates one child object per colour, in array order. buildRenderer passes mobile first, then
     * Wi-Fi, which is the same order as the titles in buildDataSeries.
     */
    protected b.a.c.d buildColors(int[] colors) {
        b.a.c.d renderer = new b.a.c.d();

        int length = colors.length;
        for (int i = 0; i < length; i++) {
            b.a.c.c r = new b.a.c.c();
            r.a(colors[i]);
            renderer.a(r);
        }
        return renderer;
    }

    public b.a.c.d buildRenderer()
    {
        int[] colors = new int[] 
               {context.getResources().getColor(ColorIds.chart_bar_mobile),
                context.getResources().getColor(ColorIds.chart_bar_wifi)};
        int[] margins = new int[] {20, 30, 0, 0};
        // The X span runs from 0 to pointCount+1, so label positions 1 through pointCount fit; the
        // Y span covers the whole axis.
        double[] pans = new double[] {0, pointCount+1, 0, axisEnd};  

        // The first view is the today window from computeLayout and the full Y axis from
        // computeTicks.
        double[] bounds = new double[] {barStart, barEnd, axisStart, axisEnd};

        b.a.c.d renderer = buildColors(colors);
        
        configureChart(renderer, bounds[0], bounds[1], bounds[2], bounds[3]);

        // Passes 0.5 when there is more than one Wi-Fi value, and -0.5 otherwise.
        if(wifiList!=null && wifiList.size()>1) {
            renderer.e(0.5);
        } else {
            renderer.e(-0.5);
        }
        renderer.a(margins);

        renderer.r(context.getResources().getColor(ColorIds.main_background));
        renderer.a(pans);

        return renderer;
    }
    /**
     * Reloads data and recomputes layout and ticks on every call, in this order: computeLayout
     * needs currentDay from loadData, and computeTicks needs maxMobile and maxWifi.
     */
    public char getUnitChar(){
        loadData();
        computeLayout();
        computeTicks();
        return unitChar;
    }
   
    /**
     * Private, so getInstance is the only way to get an instance. It keeps the application
     * context, not an activity's.
     */
    private UsageChartData() {
        super();
        this.context = WifiApplication.getAppContext();
        settings = new AppPreferences();
    }
}
