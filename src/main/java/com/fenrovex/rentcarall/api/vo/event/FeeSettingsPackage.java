/*
 * Describes a recurring price package (a yearly, monthly, weekly or daily window with fees) and
 * turns it into display text and concrete dates. findUseContent and findOrderContent build Chinese
 * description strings, but each returns its stored useTimeContent or orderTimeContent instead when
 * that is non-empty. findPackageBeginDate places the window start relative to the current time.
 * findPackageEndDate takes that start and places the end relative to it, so the begin date is
 * computed first and passed in. All four methods branch on packageType, and the date methods read
 * beginTime and endTime as two-digit hour and minute; the rest is getters and setters.
 */
package com.fenrovex.rentcarall.api.vo.event;

import android.text.TextUtils;

import com.fenrovex.rentcarall.util.DateStyle;
import com.fenrovex.rentcarall.util.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 
 * 套餐计费设置表.
 *
 */
public class FeeSettingsPackage implements Serializable {
	
	/**
	 * Codes for packageType. Every static method below tests them with equals called on
	 * packageType, so packageType must be non-null or a NullPointerException is thrown. Any other
	 * value matches no branch and falls through to the method's default.
	 */
	public static final Long VALUE_PACKAGE_TYPE_1_YEAR = 1l;//年包
	public static final Long VALUE_PACKAGE_TYPE_1_MONTH = 2l;//月包
	public static final Long VALUE_PACKAGE_TYPE_1_WEEK = 3l;//周包
	public static final Long VALUE_PACKAGE_TYPE_1_DAY = 4l;//日包
	
	public static final Long VALUE_APPLICABLE_STAFF_1_ALL = 1l;//全体同事
	public static final Long VALUE_APPLICABLE_STAFF_2_GROUP = 2l;//（专）属所在单位
	public static final Long VALUE_APPLICABLE_STAFF_2_TIME = 3l;//按工作时间

	private Long id;
	
	private Long cid;
	
	private String packageName;
	
	private Long packageType;
	
	/**
	 * Month numbers are 1-based: the date methods subtract 1 before giving them to
	 * GregorianCalendar, whose months start at 0.
	 */
	private Long beginMonth;
	
	private Long beginDay;
	
	/**
	 * Weekday codes are compared as numbers and passed to DateUtil.getWeekChinese.
	 * findPackageBeginDate subtracts DateUtil.getWeekIndex from beginWeek, so both must use the
	 * same numbering; differences are wrapped by adding 7.
	 */
	private Long beginWeek;
	
	/**
	 * Parsed by position: characters 0-1 are the hour and 3-4 the minute, but only when the string
	 * is longer than 4 characters; otherwise both count as 0. The daily text compares beginTime
	 * with endTime as strings, which orders correctly only for zero-padded values such as "08:30".
	 */
	private String beginTime;
	
	private Long endMonth;
	
	private Long endDay;
	
	private Long endWeek;
	
	private String endTime;
	
	/**
	 * rentBegin and rentEnd are minute offsets: findOrderContent subtracts rentBegin from the
	 * supplied begin date and adds rentEnd to it.
	 */
	private Long rentBegin;
	
	private Long rentEnd;
	
	private Long status;
	
	private Date updateDate;
	
	private String updateMan;
	
	private Double packageFee;
	
	private Double electricDeduct;
	
	private Double electricAdd;
	
	private Double otherReturnFee;
	
	private String packageContent;
	
	private Long applicableStaff;
	
	/**
	 * When non-empty, orderTimeContent and useTimeContent are returned unchanged by
	 * findOrderContent and findUseContent, and the field-based rules are skipped.
	 */
	private String orderTimeContent;
	
	private String useTimeContent;
	
	/**
	 * Builds the usage-window text from the type, day and week fields and the begin and end times.
	 * The text is appended to an empty string, so a type that matches no branch, or a weekly
	 * package missing a weekday, returns "".
	 */
	public static String findUseContent(FeeSettingsPackage feeSettingsPackage){
		String content = "";
        // Defaults used when a time string is null or too short, so such a time prints as "0:0"
        // rather than being zero-padded.
        String hhS = "0", nnS = "0", hhE = "0", nnE = "0";
		if(!TextUtils.isEmpty(feeSettingsPackage.getUseTimeContent())){
			content = feeSettingsPackage.getUseTimeContent();
		}else{
			
	        // The length guard keeps the substring calls in range; a string such as "8:30" (length
	        // 4) is skipped and shows as "0:0".
	        if (null != feeSettingsPackage.getBeginTime() && feeSettingsPackage.getBeginTime().length() > 4) {
	            hhS = feeSettingsPackage.getBeginTime().substring(0, 2);
	            nnS = feeSettingsPackage.getBeginTime().substring(3, 5);
	        }
	        
	        if (null != feeSettingsPackage.getEndTime() && feeSettingsPackage.getEndTime().length() > 4) {
	        	hhE = feeSettingsPackage.getEndTime().substring(0, 2);
	        	nnE = feeSettingsPackage.getEndTime().substring(3, 5);
            }
	        
	        if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_YEAR)) {// 年
	        	content += "每年" + feeSettingsPackage.getBeginMonth() + "月" + feeSettingsPackage.getBeginDay() +"日"+ hhS+":"+nnS + " - " + feeSettingsPackage.getEndMonth() + "月" + feeSettingsPackage.getEndDay() +"日"+ hhE+":"+nnE;
	        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_MONTH)) {// 月
	        	content += "每月"+feeSettingsPackage.getBeginDay()+"日"+ hhS+":"+nnS +" - "+ feeSettingsPackage.getEndDay() +"日"+ hhE+":"+nnE;
	        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_WEEK)) {// 周
	        	// Both weekdays are needed; if either is null the weekly text stays empty.
	        	if(null != feeSettingsPackage.getBeginWeek() && null != feeSettingsPackage.getEndWeek()){
	        		String endPrefix = "";
	        		// A begin weekday later than the end weekday means the window crosses the week
	        		// boundary. For example, beginWeek 5 and endWeek 1 puts "下周" before the end
	        		// weekday.
	        		if(feeSettingsPackage.getBeginWeek().compareTo(feeSettingsPackage.getEndWeek()) > 0){
	        			endPrefix = "下周";
	        		}
		        	content += "每周"+DateUtil.getWeekChinese(feeSettingsPackage.getBeginWeek().intValue())+"的"+hhS+":"+nnS +" - "+ endPrefix+DateUtil.getWeekChinese(feeSettingsPackage.getEndWeek().intValue())+"的"+hhE+":"+nnE;
	        	}
	        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_DAY)) {// 日
	        	if(null != feeSettingsPackage.getBeginTime() && null != feeSettingsPackage.getEndTime()){
	        		String endPrefix = "";
	        		// Example: beginTime "18:00" and endTime "08:30" compare with "18:00" >
	        		// "08:30", so the result is "每日18:00 - 次日08:30".
	        		if(feeSettingsPackage.getBeginTime().compareTo(feeSettingsPackage.getEndTime()) > 0){
	        			endPrefix = "次日";
	        		}
		        	content += "每日"+hhS+":"+nnS +" - "+ endPrefix + hhE+":"+nnE;
	        	}
	        }
		}
        
		return content;
	}
	
	/**
	 * Builds the order-window text: the clock times are beginDate shifted back by rentBegin
	 * minutes and forward by rentEnd minutes. rentBegin, rentEnd and packageType must be non-null,
	 * and a weekly package also needs beginWeek, because they are unboxed or dereferenced without
	 * checks.
	 */
	public static String findOrderContent(FeeSettingsPackage feeSettingsPackage, Date beginDate){
		String content = "";
		if(!TextUtils.isEmpty(feeSettingsPackage.getOrderTimeContent())){
			content = feeSettingsPackage.getOrderTimeContent();
		}else{
	        // Example: beginDate at 18:00 with rentBegin 30 and rentEnd 120 gives 17:30 and 20:00
	        // before formatting with DateStyle.HH_MM.
	        Date rentBeginDate = DateUtil.addMinute(beginDate, feeSettingsPackage.getRentBegin().intValue() * -1);
	        Date rentEndDate = DateUtil.addMinute(beginDate, feeSettingsPackage.getRentEnd().intValue());
	
	        String rentBegin = DateUtil.DateToString(rentBeginDate, DateStyle.HH_MM);
	        String rentEnd = DateUtil.DateToString(rentEndDate, DateStyle.HH_MM);
	        
	        if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_YEAR)) {// 年
	        	content += "每年" + feeSettingsPackage.getBeginMonth() + "月" + feeSettingsPackage.getBeginDay() +"日"+ rentBegin + " - " + feeSettingsPackage.getEndMonth() + "月" + feeSettingsPackage.getEndDay() +"日"+ rentEnd;
	        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_MONTH)) {// 月
	        	content += "每月"+feeSettingsPackage.getBeginDay()+"日"+ rentBegin +" - "+ feeSettingsPackage.getEndDay() +"日"+ rentEnd;
	        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_WEEK)) {// 周
	        	String endPrefix = "";
        		// The two formatted times are compared as strings. For example, beginDate at 23:00
        		// with rentEnd 120 gives an end of 01:00 against a begin of 22:30, so "次日" is
        		// added.
        		if(rentBegin.compareTo(rentEnd) > 0){
        			endPrefix = "次日";
        		}
	        	// Only the begin weekday is named; the end is shown as a clock time, prefixed "次日"
	        	// when it wraps past midnight.
	        	content += "每周"+DateUtil.getWeekChinese(feeSettingsPackage.getBeginWeek().intValue())+"的"+rentBegin +" - "+ endPrefix + rentEnd;
	        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_DAY)) {// 日
	        	String endPrefix = "";
        		if(rentBegin.compareTo(rentEnd) > 0){
        			endPrefix = "次日";
        		}
	        	content += "每日"+rentBegin +" - "+ endPrefix+rentEnd;
	        }
		}
        
		return content;
	}
	
	/**
	 * Returns the window start measured from now. Yearly uses this year, monthly uses this month,
	 * weekly uses the next matching weekday (today counts), and daily uses today, each at
	 * beginTime. The yearly and monthly dates are not moved forward, so a start already passed
	 * this year or month is returned as it is. A type that matches no branch returns the current
	 * time.
	 */
	public static Date findPackageBeginDate(FeeSettingsPackage feeSettingsPackage){
		Date curDate = new Date();
        Date packageBeginDate = curDate;

        int hh = 0, nn = 0, ss = 0;
        if (null != feeSettingsPackage.getBeginTime() && feeSettingsPackage.getBeginTime().length() > 4) {
            // Integer.parseInt throws NumberFormatException if those positions are not digits, for
            // example "1a:00".
            hh = Integer.parseInt(feeSettingsPackage.getBeginTime().substring(0, 2));
            nn = Integer.parseInt(feeSettingsPackage.getBeginTime().substring(3, 5));
        }
	        
        if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_YEAR)) {// 年
            // GregorianCalendar is lenient by default, so a day beyond the month's length rolls
            // over; for example, day 31 with month 4 (April) becomes 1 May.
            GregorianCalendar gc = new GregorianCalendar(DateUtil.getYear(curDate), feeSettingsPackage.getBeginMonth().intValue()-1, feeSettingsPackage.getBeginDay().intValue(), hh, nn, ss);
            packageBeginDate = gc.getTime();
        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_MONTH)) {// 月
            // DateUtil.getMonth is treated as 1-based here, hence the -1 before it goes to
            // GregorianCalendar.
            GregorianCalendar gc = new GregorianCalendar(DateUtil.getYear(curDate), DateUtil.getMonth(curDate)-1, feeSettingsPackage.getBeginDay().intValue(), hh, nn, ss);
            packageBeginDate = gc.getTime();
        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_WEEK)) {// 周
            int weekNumber = DateUtil.getWeekIndex(curDate);
            // Days ahead to the begin weekday, in the range 0 to 6 after wrapping. For example,
            // beginWeek 5 with today's index 2 gives 3; with today's index 6 it gives -1, which
            // becomes 6.
            Long dayOffset = feeSettingsPackage.getBeginWeek() - weekNumber;
            if(dayOffset < 0l){
            	dayOffset = 7l + dayOffset;
            }
            Date beginWeekDate = DateUtil.addDay(curDate, dayOffset.intValue());
            // Rebuilding from year, month and day drops the current clock time and keeps only the
            // date, which then gets beginTime.
            GregorianCalendar gc = new GregorianCalendar(DateUtil.getYear(beginWeekDate), DateUtil.getMonth(beginWeekDate)-1, DateUtil.getDay(beginWeekDate), hh, nn, ss);
            packageBeginDate = gc.getTime();
        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_DAY)) {// 日
            GregorianCalendar gc = new GregorianCalendar(DateUtil.getYear(curDate), DateUtil.getMonth(curDate)-1, DateUtil.getDay(curDate), hh, nn, ss);
            packageBeginDate = gc.getTime();
        }
        
        return packageBeginDate;
	}
	
	/**
	 * End of the period that starts at packageBeginDate. Year and month come from that date, not
	 * from now; a year or month end before it moves to the next year or month. An unmatched type
	 * returns the current time.
	 */
	public static Date findPackageEndDate(FeeSettingsPackage feeSettingsPackage, Date packageBeginDate){
        // Default for a type that matches no branch.
        Date packageEndDate = new Date();

        int hh = 0, nn = 0, ss = 0;
        if (null != feeSettingsPackage.getEndTime() && feeSettingsPackage.getEndTime().length() > 4) {
            hh = Integer.parseInt(feeSettingsPackage.getEndTime().substring(0, 2));
            nn = Integer.parseInt(feeSettingsPackage.getEndTime().substring(3, 5));
        }
        
        if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_YEAR)) {// 年
            // Example: begin 1 Dec at 10:00 and end month 1, day 31 gives 31 Jan of the same year,
            // which is before the begin, so it moves to 31 Jan of the next year.
            GregorianCalendar gc = new GregorianCalendar(DateUtil.getYear(packageBeginDate), feeSettingsPackage.getEndMonth().intValue()-1, feeSettingsPackage.getEndDay().intValue(), hh, nn, ss);
            // An end before the begin belongs to the next year.
            if (gc.getTime().before(packageBeginDate)) {
                gc.add(GregorianCalendar.YEAR, 1);
            }
            packageEndDate = gc.getTime();
        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_MONTH)) {// 月
            // Example: begin on day 20 of a month and endDay 5 gives day 5 of that month, which is
            // earlier, so it moves to day 5 of the next month.
            GregorianCalendar gc = new GregorianCalendar(DateUtil.getYear(packageBeginDate), DateUtil.getMonth(packageBeginDate)-1, feeSettingsPackage.getEndDay().intValue(), hh, nn, ss);
            // An end before the begin belongs to the next month.
            if (gc.getTime().before(packageBeginDate)) {
                gc.add(GregorianCalendar.MONTH, 1);
            }
            packageEndDate = gc.getTime();
        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_WEEK)) {// 周
            // Days from the begin weekday to the end weekday. For example, beginWeek 5 and endWeek
            // 1 gives -4, which wraps to 3, so the end falls 3 days after the begin date at
            // endTime. Equal weekdays give 0, so the end lands on the begin date.
            Long dayOffset = feeSettingsPackage.getEndWeek() - feeSettingsPackage.getBeginWeek();
            if(dayOffset < 0l){
            	dayOffset = 7l + dayOffset;
            }
            Date endWeekDate = DateUtil.addDay(packageBeginDate, dayOffset.intValue());
            GregorianCalendar gc = new GregorianCalendar(DateUtil.getYear(endWeekDate), DateUtil.getMonth(endWeekDate)-1, DateUtil.getDay(endWeekDate), hh, nn, ss);
            packageEndDate = gc.getTime();
        } else if (feeSettingsPackage.getPackageType().equals(VALUE_PACKAGE_TYPE_1_DAY)) {// 日
            int hh_b = 0, nn_b = 0;
            if (null != feeSettingsPackage.getBeginTime() && feeSettingsPackage.getBeginTime().length() > 4) {
            	hh_b = Integer.parseInt(feeSettingsPackage.getBeginTime().substring(0, 2));
            	nn_b = Integer.parseInt(feeSettingsPackage.getBeginTime().substring(3, 5));
            }
            GregorianCalendar gc = new GregorianCalendar(DateUtil.getYear(packageBeginDate), DateUtil.getMonth(packageBeginDate)-1, DateUtil.getDay(packageBeginDate), hh, nn, ss);
            packageEndDate = gc.getTime();
            // Times are compared as minutes of the day. For example, begin 18:00 (1080) against
            // end 08:30 (510): 1080 > 510, so the end moves to 08:30 the next day. Equal times
            // keep the end on the begin date.
            if((hh_b * 60 + nn_b) > (hh * 60 + nn)){
            	packageEndDate = DateUtil.addDay(packageEndDate, 1);
            }
        }
        
        return packageEndDate;
	}
	
	//测试方法
	public static void main(String[] args){
		// Fills a weekly sample whose end weekday (1) and end time (08:30) both come before its
		// begin weekday (5) and begin time (18:00). With it, findUseContent adds "下周" and
		// findPackageEndDate sets the end 3 days after the begin.
		FeeSettingsPackage feeSettingsPackage = new FeeSettingsPackage();
		feeSettingsPackage.setId(2l);
		feeSettingsPackage.setCid(163l);
		feeSettingsPackage.setPackageName("周末套餐");
		feeSettingsPackage.setPackageType(VALUE_PACKAGE_TYPE_1_WEEK);
		feeSettingsPackage.setBeginWeek(5l);
		feeSettingsPackage.setEndWeek(1l);
		feeSettingsPackage.setBeginTime("18:00");
		feeSettingsPackage.setEndTime("08:30");
		feeSettingsPackage.setRentBegin(30l);
		feeSettingsPackage.setRentEnd(120l);
		feeSettingsPackage.setPackageFee(150d);
	}
	
	/**
	 * @return id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return cid
	 */
	public Long getCid() {
		return cid;
	}

	/**
	 * @param cid
	 */
	public void setCid(Long cid) {
		this.cid = cid;
	}

	/**
	 * @return packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * @param packageName
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * @return packageType
	 */
	public Long getPackageType() {
		return packageType;
	}

	/**
	 * @param packageType
	 */
	public void setPackageType(Long packageType) {
		this.packageType = packageType;
	}

	/**
	 * @return beginMonth
	 */
	public Long getBeginMonth() {
		return beginMonth;
	}

	/**
	 * @param beginMonth
	 */
	public void setBeginMonth(Long beginMonth) {
		this.beginMonth = beginMonth;
	}

	/**
	 * @return beginDay
	 */
	public Long getBeginDay() {
		return beginDay;
	}

	/**
	 * @param beginDay
	 */
	public void setBeginDay(Long beginDay) {
		this.beginDay = beginDay;
	}

	/**
	 * @return beginWeek
	 */
	public Long getBeginWeek() {
		return beginWeek;
	}

	/**
	 * @param beginWeek
	 */
	public void setBeginWeek(Long beginWeek) {
		this.beginWeek = beginWeek;
	}

	/**
	 * @return beginTime
	 */
	public String getBeginTime() {
		return beginTime;
	}

	/**
	 * @param beginTime
	 */
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * @return endMonth
	 */
	public Long getEndMonth() {
		return endMonth;
	}

	/**
	 * @param endMonth
	 */
	public void setEndMonth(Long endMonth) {
		this.endMonth = endMonth;
	}

	/**
	 * @return endDay
	 */
	public Long getEndDay() {
		return endDay;
	}

	/**
	 * @param endDay
	 */
	public void setEndDay(Long endDay) {
		this.endDay = endDay;
	}

	/**
	 * @return endWeek
	 */
	public Long getEndWeek() {
		return endWeek;
	}

	/**
	 * @param endWeek
	 */
	public void setEndWeek(Long endWeek) {
		this.endWeek = endWeek;
	}

	/**
	 * @return endTime
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return rentBegin
	 */
	public Long getRentBegin() {
		return rentBegin;
	}

	/**
	 * @param rentBegin
	 */
	public void setRentBegin(Long rentBegin) {
		this.rentBegin = rentBegin;
	}

	/**
	 * @return rentEnd
	 */
	public Long getRentEnd() {
		return rentEnd;
	}

	/**
	 * @param rentEnd
	 */
	public void setRentEnd(Long rentEnd) {
		this.rentEnd = rentEnd;
	}

	/**
	 * @return status
	 */
	public Long getStatus() {
		return status;
	}

	/**
	 * @param status
	 */
	public void setStatus(Long status) {
		this.status = status;
	}

	/**
	 * @return updateDate
	 */
	public Date getUpdateDate() {
		return updateDate;
	}

	/**
	 * @param updateDate
	 */
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * @return updateMan
	 */
	public String getUpdateMan() {
		return updateMan;
	}

	/**
	 * @param updateMan
	 */
	public void setUpdateMan(String updateMan) {
		this.updateMan = updateMan;
	}

	/**
	 * @return packageFee
	 */
	public Double getPackageFee() {
		return packageFee;
	}

	/**
	 * @param packageFee
	 */
	public void setPackageFee(Double packageFee) {
		this.packageFee = packageFee;
	}

	/**
	 * @return electricDeduct
	 */
	public Double getElectricDeduct() {
		return electricDeduct;
	}

	/**
	 * @param electricDeduct
	 */
	public void setElectricDeduct(Double electricDeduct) {
		this.electricDeduct = electricDeduct;
	}

	/**
	 * @return electricAdd
	 */
	public Double getElectricAdd() {
		return electricAdd;
	}

	/**
	 * @param electricAdd
	 */
	public void setElectricAdd(Double electricAdd) {
		this.electricAdd = electricAdd;
	}

	/**
	 * @return otherReturnFee
	 */
	public Double getOtherReturnFee() {
		return otherReturnFee;
	}

	/**
	 * @param otherReturnFee
	 */
	public void setOtherReturnFee(Double otherReturnFee) {
		this.otherReturnFee = otherReturnFee;
	}

	/**
	 * @return packageContent
	 */
	public String getPackageContent() {
		return packageContent;
	}

	/**
	 * @param packageContent
	 */
	public void setPackageContent(String packageContent) {
		this.packageContent = packageContent;
	}

	/**
	 * @return applicableStaff
	 */
	public Long getApplicableStaff() {
		return applicableStaff;
	}

	/**
	 * @param applicableStaff
	 */
	public void setApplicableStaff(Long applicableStaff) {
		this.applicableStaff = applicableStaff;
	}

	/**
	 * @return orderTimeContent
	 */
	public String getOrderTimeContent() {
		return orderTimeContent;
	}

	/**
	 * @param orderTimeContent
	 */
	public void setOrderTimeContent(String orderTimeContent) {
		this.orderTimeContent = orderTimeContent;
	}

	/**
	 * @return useTimeContent
	 */
	public String getUseTimeContent() {
		return useTimeContent;
	}

	/**
	 * @param useTimeContent
	 */
	public void setUseTimeContent(String useTimeContent) {
		this.useTimeContent = useTimeContent;
	}
}
