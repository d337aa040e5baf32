/*
 * Static string helpers for a car-camera Android app: they reformat MAC strings, phone numbers,
 * version codes, coordinates and media file names, check passwords, numbers and blank text, parse
 * JSON arrays, compute HmacMD5 hex digests and map numbers to month resource strings. The language
 * helpers share one preference, the int under key "Language" read through PreferencesUtil, where
 * -1 means unset. SetLanguageLocaleI fills that preference from the system locale when it is
 * unset, and SetLanguageLocale applies a stored code to the Resources configuration. The other
 * methods are independent and keep no shared state.
 */
package com.lanbetro.tv.Carcam.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanbetro.common.Carcam.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

public class StringUtil {
	/**
	 * Set only by the constructor; none of the static methods read it.
	 */
	private Context context;
	/**
	 * MAC ****解码
	 * @param strLong
	 * @return
	 */
	public static String MacLongToString(String strLong){
		// Characters are taken in pairs, so "001A2B" grows to ":00:1A:2B" in the loop and becomes
		// "00:1A:2B" once the first colon is removed. Odd lengths return "unknow" first, which
		// keeps chMacLong[i+1] in range; "" skips the loop and returns "".
		char[] chMacLong= strLong.toCharArray();
		if(chMacLong.length%2!=0){
			return "unknow";
		}
		String strMacRelust="";
		for(int i=0;i<chMacLong.length;i+=2){
			strMacRelust += ":"+chMacLong[i]+chMacLong[i+1];
		}
		return strMacRelust.replaceFirst(":", "");
	}
	
	public  static boolean isNullOrEmpty(String s){
		// Length is measured after trim, so whitespace-only text counts as empty; unlike isEmpty,
		// the text "null" does not.
		if(s==null||s.trim().length()<1){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断字符是否为空
	 * 
	 * @param
	 * @return true -- 为空， false -- 不为空
	 */
	public static boolean isEmpty(final String str) {
		// TextUtils.isEmpty runs first and short-circuits, so str is non-null by the time trim is
		// called; the text "null" in any letter case, such as "NULL", also counts as empty.
		return TextUtils.isEmpty(str) || str.trim().length() == 0
				|| "null".equalsIgnoreCase(str);
	}
	
	public  static  String convertStreamToString(InputStream is)
            throws IOException{
        // A null stream returns "" without throwing. readLine strips line endings and each line,
        // the last included, gets "\n", so "a\r\nb" yields "a\nb\n". The finally block closes the
        // stream even if reading throws, and the IOException still reaches the caller.
        if(is!=null){            
        StringBuffer sb = new StringBuffer();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } finally {
            is.close();
        }               
        return sb.toString();
        }else{
        return "";
        }
    }
	
	/**
	 * 截大于15个字的字符串
	 * @param desp
	 * @param defu
	 * @return
	 */
	public static String cutoutContent(String desp,String defu){
		// Null or "" falls back to defu; text longer than 15 characters keeps its first 15 and
		// gains "...", so 20 characters become 18. Whitespace-only text is returned unchanged.
		if(desp!=null && !TextUtils.isEmpty(desp)){
			if(desp.length()>15){
				desp = desp.subSequence(0, 15)+"...";
			}
		}else{
			desp = defu;
		}
		return desp;
	}
	
	public static String getSendTime(String time){
		if(TextUtils.isEmpty(time)){
			return "";
		}
		
		// A 10-character value is returned as is, and any other length loses its last three
		// characters, so "1234567890123" gives "1234567890". A 1- or 2-character value throws
		// StringIndexOutOfBoundsException.
		if(time.length()==10){
			return time;
		}	
		return time.substring(0, time.length()-3);
	}
	public StringUtil(Context c){
		context=c;
	}
	
	public static boolean checkPassword(String password){
		// Each pattern is searched with find, so it may match anywhere. A password passes only
		// with at least one character that is not a letter or digit, one lowercase, one uppercase
		// and one digit: "Ab1!" passes and "Ab12" fails the first check. No length is checked, and
		// null throws at matcher.
		Pattern pSymbol=Pattern.compile(".*?[^a-zA-Z\\d]+.*?");
		Pattern pLow=Pattern.compile(".*?[a-z]+.*?");
		Pattern pUper=Pattern.compile(".*?[A-Z]+.*?");
		Pattern pNumber=Pattern.compile(".*?[\\d]+.*?");
		Matcher m=pSymbol.matcher(password);
		if(!m.find())
			return false;
		// reset puts the matcher back at the start of the input before each pattern swap, so every
		// search covers the whole password.
		m.reset().usePattern(pLow);
		if(!m.find())
			return false;
		m.reset().usePattern(pUper);
		if(!m.find())
			return false;
		m.reset().usePattern(pNumber);
		if(!m.find())
			return false;
		return true;
		
	}
	public static String cutPhoneNumber(String PhoneNumber){
		// The first 11 characters are split 3-4-4, so "12345678901" gives "123-4567-8901".
		// Characters past the 11th are dropped, and a shorter input throws.
		String strPFirst= PhoneNumber.substring(0, 3);
		String strPSecond= PhoneNumber.substring(3, 7);
		String strPThree= PhoneNumber.substring(7, 11);
		return strPFirst+"-"+strPSecond+"-"+strPThree;
	}
	public static String getPhoto(String s){
		// Only the last extension is cut, so "a.b.jpg" gives "a.b"; with no dot, lastIndexOf is -1
		// and substring throws.
		return(s.substring(0, s.lastIndexOf(".")));
	}
	public static String getFileName(String path){
		// File.getName returns the last path segment, so "/x/y/clip.mp4" gives "clip.mp4".
		File f=new File(path);
		return f.getName();
		
	}
	public static  boolean isNum(String str){
		// Accepts an optional sign and then either digits with an optional fraction, or an
		// optional fraction alone. So "12", "-3.5" and ".5" match, while "1." and "1e3" do not.
		// Because the second alternative may be empty, "", "+" and "-" also match.
		return (str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$"));
	}
	/**
	 * Return the application version name.
	 */
	public static String getVersionName(Context context) {
		try {
			// Looks up this app's own package; NameNotFoundException is logged and "" is returned.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Return the application version code.
	 */
	public static int getVersionCode(Context context) {
		try {
			// Same lookup, reading versionCode, with -1 when the package is not found.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/** 版本对比 */
	public static boolean compareAppVersion(String currversion,
			String oldversion) {
		// Equal strings, ignoring case, return false. Otherwise parts are compared as integers for
		// as many parts as oldversion has. The first differing part returns true when the current
		// part is smaller and false when it is larger. If every compared part matches, the result
		// is true. ("1.2.3","1.3.0") gives true and ("1.10","1.9") gives false.
		if (currversion.equalsIgnoreCase(oldversion)) {
			return false;
		}
		String c[] = currversion.split("\\.");
		String o[] = oldversion.split("\\.");
		for (int i = 0; i < o.length; i++) {
			// currversion needs at least as many parts as oldversion or c[i] throws
			// ArrayIndexOutOfBoundsException; a non-numeric part throws NumberFormatException.
			int currversion1 = Integer.parseInt(c[i]);
			int oldversion1 = Integer.parseInt(o[i]);
			if (currversion1 != oldversion1) {
				if (currversion1 <= oldversion1) {
					return true;
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * 根据JID获取用户名
	 * 
	 * @param jid
	 * @return
	 */
	public static String getUserNameByJid(String jid) {
		// Blank input or the text "null" gives null, not "". Otherwise the text before the first
		// '@' is returned, so "user@host/res" gives "user" and "@host" gives "".
		if(isEmpty(jid)){
			return null;
		}
		if (!jid.contains("@")) {
			return jid;
		}
		return jid.split("@")[0];
	}
	
	/**
	 * 检测是否为全空
	 * 
	 */
	public static boolean checkNull(String str) {
		// Returns true for null, and for a string made only of spaces with at least one space, so
		// "" gives false. A '\r' followed by '\n' returns true at once. Any other character returns
		// false.
		if (str == null) {
			return true;
		}

		boolean spaceR = false;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == ' ') {
				spaceR = true;
			} else {
				// A '\r' that is not followed by '\n' neither returns nor sets spaceR, so "\r"
				// alone gives false while " \r" gives true.
				if (str.charAt(i) == '\r') {
					if (i + 1 < str.length()) {
						if ('\n' == str.charAt(i + 1)) {
							return true;
						}
					}
				} else {
					return false;
				}
			}
		}
		return spaceR;
	}
	
	public static boolean isPhone(String phone){
		// The whole string must be exactly 11 digits, starting with 1 and then a digit from 3 to
		// 8; spaces or a leading '+' fail. The pattern is compiled again on every call.
		Pattern p = Pattern.compile("^[1][3-8]\\d{9}$");
		Matcher m=p.matcher(phone);
		return m.matches();
	}
	
	public static String formatSecound(int str){
		// A double-quote character is appended as a seconds mark, so 5 becomes 5 followed by ".
		return ""+str+"\"";
	}
	
	public static String getStringByStringArray(String[] str){
		// Each element gets a trailing comma and the text is cut at the last one, so {"a","b"}
		// gives "a,b". A null or empty array gives "", and a null element appears as the text
		// "null".
		String result="";
		if(str==null)
			return "";
		if(str.length<=0)
			return "";
		for(String temp:str)
		{
			result+=temp+",";
		}
		return result.substring(0, result.lastIndexOf(","));
		
	}
	
	public static String getStringByStringArray(ArrayList<String> str){
		// Same joining as the array overload, for an ArrayList.
		String result="";
		if(str==null)
			return "";
		if(str.size()<=0)
			return "";
		for(String temp:str)
		{
			result+=temp+",";
		}
		return result.substring(0, result.lastIndexOf(","));
		
	}
	

	public static String setFileToJson(String Json,String str){
		// Only the first "b64file" is replaced. replaceFirst uses str as a regex replacement, so
		// '$' and '\' in it keep their java.util.regex meaning.
		if(Json.contains("b64file")){
			Json = Json.replaceFirst("b64file", str);
			}
		return Json;	
	}
	
	public static String formatUserInfoList(String list){
		// parseJsonStr gives null for null, empty or malformed input, and this method then returns
		// "". Otherwise each element is followed by a space, so ["a","b"] gives "a b " with the
		// trailing space.
		ArrayList<String> userInfoList=parseJsonStr(list);
		String result="";
		if(userInfoList==null){
			return "";
		}
		for(String temp:userInfoList){
			result=result+temp+" ";
		}
		return result;
	}
	
	public static ArrayList<String> parseJsonStr(String json_str){  
		// Input must be a JSON array text. A JSONException is logged and gives null, just as null
		// or "" does, while "[]" gives an empty list.
		if( json_str != null && !"".equals(json_str)){  
			try {  
				JSONArray jsonArray = new JSONArray(json_str); 
				ArrayList<String> stringArray=new ArrayList<String>();
				for (int i = 0, len = jsonArray.length(); i < len; i++){ 
					stringArray.add(jsonArray.getString(i)); 
				}
				return stringArray;
			} catch (JSONException e) {  
				e.printStackTrace();  
			}   
		}  
		return null;
	}
	
	public static String[] ArrayList2StringArray(List<String> list){
		// Copies in iteration order; null gives null and an empty list gives a zero-length array.
		if(list == null){
			return null;
		}
		String[] strs = new String[list.size()];
		if (list.size() > 0) {
            int i = 0;
            for(String str : list){
                strs[i] = str;
                i++;
            }
        }
		return strs;
	}
	
	/**
	 * 将HEXVER变成可读性数字
	 * @param share_dualcore	hexver码
	 * @return	1.1.1.12	大写 UnKnow 时返回空串
	 */
	public static String changeHVcodeReadable(String share_dualcore){
		
		if(share_dualcore == null){
			return "";
		}
		if(share_dualcore.equals("UnKnow")){
			return "";
		}
		StringBuilder sbBuilder = new StringBuilder(share_dualcore);
		sbBuilder.insert(1, ".");
		sbBuilder.insert(3, ".");
		sbBuilder.insert(5, ".");
		return sbBuilder.toString();
	}
	
//	根据语言显示
	public static int getLanguageNow(Context activity){
		PreferencesUtil mPreferencesUtil=new PreferencesUtil(activity);
		
		int type = 6;
		// A stored value other than -1 is returned as is.
		int Language = mPreferencesUtil.getInt("Language", -1);
		if (Language!=-1) {
			return Language;
		}
		
		Locale locale = activity.getResources().getConfiguration().locale;
		String sysLanguage = locale.getLanguage();
		// Every branch except English sets 6, the same as the initial value, so the result is 2
		// for English and 6 otherwise. SetLanguageLocale maps 2 to Locale.ENGLISH and 6 to es-ES.
		if (locale==Locale.SIMPLIFIED_CHINESE||locale==Locale.TRADITIONAL_CHINESE) {	//中文
			type = 6;										//使用西班牙文
		}else if(sysLanguage.equals(Locale.ENGLISH.getLanguage())){					//英文
			type = 2;										//使用英文
			
		} else if (locale==Locale.JAPANESE) {				//日本
			type = 6;										//使用西班牙文
		
		}else if (sysLanguage.contains("he") || sysLanguage.contains("iw")) {	//希伯来文
			type = 6;										//使用西班牙文
		
		}else if (sysLanguage.contains("th")) {				//泰文
			type = 6;										//使用西班牙文
		
		}else if (sysLanguage.contains("es")) {				//西班牙文
			type = 6;										//使用西班牙文
		}
		return type;
	}
	/**
	 * 将度分格式(ddmm.mmmm)的经纬度转换为十进制度数
	 * @param temp  度分格式的经纬度
	 * @return 转换以后的结果
	 */
	public static String computeLL(String temp){
		// The two digits before the dot and everything after them are minutes, and the rest are
		// degrees. So "12130.5" splits into "121" and "30.5" and gives 121 + 30.5/60 = 121.508...;
		// fewer than two digits before the dot, or no dot, throws.
		int nLen=temp.indexOf(".");
		String first=temp.substring(0,nLen-2);
		String second=temp.substring(nLen-2);
		
		return Float.parseFloat(first)+Float.parseFloat(second)/60+"";
	}
public static String formatSSID(String formatSSID){
		// Every double quote is removed, not just a surrounding pair.
		if(formatSSID.contains("\"")){
			return formatSSID.replaceAll("\"", "");
		}
		return formatSSID;
}
public static String getQiMG(Context c,String date){
	// Only the exact texts "1" to "12" map to resource strings; anything else, including "01",
	// gives "". A null date throws.
	if(date.equalsIgnoreCase("1")){
		return c.getResources().getString(R.string.one);
	}
	if(date.equalsIgnoreCase("2")){
		return c.getResources().getString(R.string.two);
	}
	if(date.equalsIgnoreCase("3")){
		return c.getResources().getString(R.string.three);
	}
	if(date.equalsIgnoreCase("4")){
		return c.getResources().getString(R.string.four);
	}
	if(date.equalsIgnoreCase("5")){
		return c.getResources().getString(R.string.five);
	}
	if(date.equalsIgnoreCase("6")){
		return c.getResources().getString(R.string.six);
	}
	if(date.equalsIgnoreCase("7")){
		return c.getResources().getString(R.string.seven);
	}
	if(date.equalsIgnoreCase("8")){
		return c.getResources().getString(R.string.eight);
	}
	if(date.equalsIgnoreCase("9")){
		return c.getResources().getString(R.string.night);
	}
	if(date.equalsIgnoreCase("10")){
		return c.getResources().getString(R.string.ten);
	}
	if(date.equalsIgnoreCase("11")){
		return c.getResources().getString(R.string.eleven);
	}
	if(date.equalsIgnoreCase("12")){
		return c.getResources().getString(R.string.twleve);
	}
	return "";
	
}

public static String getMonthSuoXieFromNumber(Context c,String date){
	// Same lookup as getQiMG, returning the month abbreviation strings, with "" for anything
	// outside "1" to "12".
	if(date.equalsIgnoreCase("1")){
		return c.getResources().getString(R.string.Jan);
	}
	if(date.equalsIgnoreCase("2")){
		return c.getResources().getString(R.string.Feb);
	}
	if(date.equalsIgnoreCase("3")){
		return c.getResources().getString(R.string.Mar);
	}
	if(date.equalsIgnoreCase("4")){
		return c.getResources().getString(R.string.Apr);
	}
	if(date.equalsIgnoreCase("5")){
		return c.getResources().getString(R.string.May);
	}
	if(date.equalsIgnoreCase("6")){
		return c.getResources().getString(R.string.Jun);
	}
	if(date.equalsIgnoreCase("7")){
		return c.getResources().getString(R.string.Jul);
	}
	if(date.equalsIgnoreCase("8")){
		return c.getResources().getString(R.string.Aug);
	}
	if(date.equalsIgnoreCase("9")){
		return c.getResources().getString(R.string.Sep);
	}
	if(date.equalsIgnoreCase("10")){
		return c.getResources().getString(R.string.Oct);
	}
	if(date.equalsIgnoreCase("11")){
		return c.getResources().getString(R.string.Nov);
	}
	if(date.equalsIgnoreCase("12")){
		return c.getResources().getString(R.string.Dec);
	}
	return "";
}

	/***
	 * 返回语言类型
	 * @param activity
	 * @return 
	 */
	public static int isXiboLaiLan(Context activity){
		PreferencesUtil mPreferencesUtil=new PreferencesUtil(activity);
		int language = mPreferencesUtil.getInt("Language", -1);
		
		Resources resources = activity.getResources();
		Configuration config = resources.getConfiguration();
		Locale locale = config.locale; 			//当前语言
		String sysLanguage = locale.getLanguage();
		

		// Same outcome as getLanguageNow: the stored code if set, else 2 when the language code
		// contains "en" and 6 otherwise. It tests with contains instead of comparing Locale
		// objects.
		if (language!=-1) {							//已设置语言
			return language;						//返回语言类型
		}
		
		if (sysLanguage.contains("zh")) {			//中文
			return 6;								//返回西班牙文坐标
			
		} else if(sysLanguage.contains("en")){		//英文
			return 2;
		} else if (sysLanguage.contains("ja")) {	//日本
			return 6;								//返回西班牙文坐标
		} else if (sysLanguage.contains("he") || sysLanguage.contains("iw")) {	//希伯来文
			return 6;								//返回西班牙文坐标
		} else if (sysLanguage.contains("th")) {	//泰文
			return 6;								//返回西班牙文坐标
		} else if (sysLanguage.contains("es")) {	//西班牙文
			return 6;								//返回西班牙文坐标
		}
		
		return 6;									//返回西班牙文坐标
	}
	
	/***
	 *设置默认语言
	 * @param activity
	 * @return 
	 */
	public static int SetLanguageLocale(Context activity){
		PreferencesUtil mPreferencesUtil=new PreferencesUtil(activity);
		int language = mPreferencesUtil.getInt("Language", -1);
		
		Resources resources = activity.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		Locale locale = config.locale; 			//当前语言
		String sysLanguage = locale.getLanguage();
		

		if (language!=-1) {							//已设置语言
			// Codes 0 to 6 each set a fixed locale. Any other stored code leaves config.locale
			// unchanged, still calls updateConfiguration and returns that code.
			switch (language) {
			case 0:
				config.locale = Locale.SIMPLIFIED_CHINESE;		//选用中文
				break;
			case 1:
				config.locale = Locale.TRADITIONAL_CHINESE;		//选用繁体中文
				break;
			case 2:
				config.locale = Locale.ENGLISH;					//选用英文
				break;
			case 3:
				config.locale = Locale.JAPANESE;				//选用日本文
				break;
			case 4:
				config.locale = new Locale("iw", "IL");			//选用希伯来文
				break;
			case 5:
				config.locale = new Locale("th", "TH");			//选用泰文
				break;
			case 6:
				config.locale = new Locale("es", "ES");			//选用西班牙文
				break;
				
			default:
				break;
			}
			
			// Strings loaded through this Resources object afterwards use the new locale. The
			// preference is only read here, never written.
			resources.updateConfiguration(config, dm);		//国际化
			return language;								//返回选择的语言
			
		}
		
		// Without a stored code, the returned value follows the system language: 2 for "en", 6
		// otherwise. The configuration written back still holds the system locale, not the locale
		// that case 6 above sets.
		if (sysLanguage.contains("zh")) {			//中文
			language = 6;						//选择西班牙语
			
		} else if(sysLanguage.contains("en")){		//英文
			language = 2;

		} else {
			language = 6;
		}
		
		config.locale = locale;					//选用系统语言
		resources.updateConfiguration(config, dm);	//国际化
		
		return language;				//返回选择的语言
	}
	
	
	/***
	 *设置语言坐标
	 * @param activity
	 * @return 
	 */
	public static int SetLanguageLocaleI(Context activity){
		PreferencesUtil mPreferencesUtil=new PreferencesUtil(activity);
		int language = mPreferencesUtil.getInt("Language", -1);
		
		// Only this language method writes the preference. It stores 2 for a language code
		// containing "en" and 6 for any other, so later calls to getLanguageNow, isXiboLaiLan and
		// SetLanguageLocale find a stored value and skip their locale checks.
		if (language == -1) {					//未设置
			Locale locale = activity.getResources().getConfiguration().locale; 		//当前语言
			String sysLanguage = locale.getLanguage();
			if (sysLanguage.contains("zh")) {
				language = 6;
				
			} else if(sysLanguage.contains("en")){
				language = 2;
				
			} else if (sysLanguage.contains("ja")) {	//日本
				language = 6;
			
			}else if (sysLanguage.contains("he") || sysLanguage.contains("iw")) {	//希伯来文
				language = 6;
			
			}else if (sysLanguage.contains("th")) {		//泰文
				language = 6;
			
			}else if (sysLanguage.contains("es")) {		//西班牙文
				language = 6;

			} else {
				language = 6;						//选择西班牙文
			}
			mPreferencesUtil.setInt("Language", language);
		}
		
		return language;
	}
	
	public static String getNameWithoutMP4(String fileName){
		
		// The name is cut at the first dot, not the last, so "a.b.mp4" gives "a"; a name without a
		// dot throws.
		return fileName.substring(0, fileName.indexOf("."));
	}
	
	public static String getFileNameFromMp4FilePath(String MP4FilePath){
		// The segment after the last '/' is cut at its first dot, so "/DCIM/clip_01.mp4" gives
		// "clip_01".
		String[] MP4NameArrays = MP4FilePath.split("/");
		String MP4Name =MP4NameArrays[MP4NameArrays.length-1];
		return MP4Name.substring(0, MP4Name.indexOf("."));
	}
	
	public static String getDateFromImagePath(String ImagePath){
		// A name not starting with '2' loses exactly one leading character, so "P2345.jpg" gives
		// "2345" and "2345.jpg" is cut directly.
		if(!ImagePath.startsWith("2")){
			ImagePath = ImagePath.substring(1);
		}
		return ImagePath.substring(0, ImagePath.indexOf("."));
	}
	
	public static String getDateFromMp4Path(String Mp4Path){
		// Keeps the text before the first underscore; a path without an underscore throws.
		return Mp4Path.substring(0, Mp4Path.indexOf("_"));
	}
	
	/**
     * android中利用HmacMD5加密算法把字符串转换为固定长度的字符串
     * @param encryptText  需要加密的字符串值
     * @param encryptKey   需要加密的特征值
     * @return 十六进制摘要，失败时返回 null
     */
     public static String getHmacMd5Str(String encryptText, String encryptKey){
    	 try{
    		 byte[] data=encryptKey.getBytes("UTF-8");
    		//根据给定的字节数组构造一个密钥,第二个参数指定一个密钥算法  
    	    SecretKeySpec secretKey = new SecretKeySpec(data,"HmacMD5"); 
    	    //生成一个指定 Mac 算法 的 Mac 对象  
    	    Mac mac = Mac.getInstance("HmacMD5");
    		 mac.init(secretKey);//用给定密钥初始化 Mac 对象  
    		
    		// The key is encoded as UTF-8 but the message as ASCII, so each non-ASCII character in
    		// encryptText is hashed as '?'.
    		byte[] text = encryptText.getBytes("ASCII");
    		
    		byte[] digesta = mac.doFinal(text);//完成 Mac 操作   
    		StringBuffer md5StrBuff = new StringBuffer();
    		for (int i = 0; i < digesta.length; i++) {
    			// Masking with 0xFF turns the signed byte into 0..255, and a leading '0' pads
    			// one-digit values. Byte -1 becomes "ff" and 10 becomes "0a", so each of the 16
    			// HmacMD5 bytes gives two characters, 32 in all.
    			String temp=Integer.toHexString(0xFF & digesta[i]);
    			if(temp.length()==1){
    			md5StrBuff.append('0');
    			}
    			md5StrBuff.append(temp);
    		}
    		return md5StrBuff.toString();
    	 }catch(UnsupportedEncodingException e){
    		 return null;
    	 }catch(InvalidKeyException e){
    		return null; 
    	 }catch(NoSuchAlgorithmException e){
    		 return null;
    	 }
            
    }

     public static String getDateFromImagePathCapture(String ImagePath){
 		// Every "CAPTURE" is removed, wherever it occurs, before the cut at the first dot, so
 		// "CAPTURE123.jpg" gives "123".
 		if(ImagePath.contains("CAPTURE")){
 			ImagePath = ImagePath.replace("CAPTURE", "");
 		}
 		return ImagePath.substring(0, ImagePath.indexOf("."));
 	}
     
     public static String getDateFromMp4PathMerga(String Mp4Path){
    	// Every "EDT_" is removed, then the text up to the next underscore is kept, so
    	// "EDT_123_45.mp4" gives "123".
    	String strMP4Replace = Mp4Path.replace("EDT_", "");
 		String strDate=strMP4Replace.substring(0, strMP4Replace.indexOf("_"));
 		return strDate;
 	}
     
     /**
 	 * 对float的数据进行格式化，保留两位小数
 	 */
 	public static float FormateFloat(float f) {
 		// Math.round(float) returns an int, so 3.14159f becomes 314 and then 3.14. Values above
 		// about 21 million overflow the int range, and the result stays a float, which may not
 		// hold two decimals exactly.
 		int mInt = Math.round(f * 100);

 		f = (float) mInt / 100;
 		return f;
 	}
}
