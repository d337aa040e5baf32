/*
 * Shows a swipeable pager of dashcam models when no camera is connected, and a fixed model image
 * with an "online" label when Constant.CarRecordContant.bConnected is true. initData builds a
 * built-in model list, replaces it with the cached hardware list when that parses, then fetches
 * the list from the server, caches it and downloads each model's icon and guide file. EventBus
 * events (Wi-Fi connect and disconnect, device info, finished downloads) route through
 * onEventMainThread into initNetView, which re-selects the page matching
 * TCPCommService.ProductModel via forSetCurrentDevice. The selected index is kept in the static
 * nCurItem and passed to the connection guide. Tapping the pager or the status label opens live
 * video, or first asks through NoticeLive when a download in mVideoInfo is still running.
 */
package com.lanbetro.tv.Carcam.ui.tab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PointF;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanbetro.common.Carcam.R;
import com.lanbetro.tv.Carcam.common.BusEvent;
import com.lanbetro.tv.Carcam.common.bean.DeviceInfo;
import com.lanbetro.tv.Carcam.common.constants.Constant;
import com.lanbetro.tv.Carcam.common.utils.FileUtils;
import com.lanbetro.tv.Carcam.common.utils.JsonUtils;
import com.lanbetro.tv.Carcam.common.utils.NetUtil;
import com.lanbetro.tv.Carcam.common.utils.PreferencesUtil;
import com.lanbetro.tv.Carcam.common.utils.StringUtil;
import com.lanbetro.tv.Carcam.framework.base.BindView;
import com.lanbetro.tv.Carcam.framework.base.KJFragment;
import com.lanbetro.tv.Carcam.framework.net.ApiUtils;
import com.lanbetro.tv.Carcam.framework.net.interf.LoadSystemIniListener;
import com.lanbetro.tv.Carcam.framework.net.service.TCPService;
import com.lanbetro.tv.Carcam.framework.net.tcp.TCPCommService;
import com.lanbetro.tv.Carcam.service.MeHomeService;
import com.lanbetro.tv.Carcam.ui.guide.Connect_Guid_Activity;
import com.lanbetro.tv.Carcam.ui.tab.adapter.PagerAdapter;
import com.lanbetro.tv.Carcam.ui.video.IjkVideoActivity;
import com.lanbetro.tv.Carcam.ui.view.dialog.ErrorDialog;
import com.lanbetro.tv.Carcam.ui.view.layout.PercentLinearLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.ini4j.InvalidFileFormatException;
import org.ini4j.Wini;
import org.videolan.libvlc.VLCApplication;

/***
 * 首页选择连接设备选择界面的处理代码
 */
public class TabRecordDevice extends KJFragment implements View.OnClickListener {

	static final String TAG = "TabRecordDevice";
	/**
	 * Status label texts, loaded from resources in initData and shown through setOnlineText.
	 */
	private String online,offline ;
	/**
	 * Connection bound to TCPCommService in initData and unbound in onDestroyView; the same
	 * instance must be passed to both calls.
	 */
	private TCPService mTCPService;
	/**
	 * Pager data. List order is the page index used by tips, currentPage and nCurItem. Whenever
	 * this list is cleared and refilled, a new PagerAdapter is set on it.
	 */
	private List<DeviceInfo> images;
	/**
	 * Static, so the selection outlives this fragment instance; it is sent to the connection guide
	 * as "currentIndex" and read by setModelInfo.
	 */
	public static int nCurItem = 0;// 当前下标
    private AlertDialog dialog;


	@BindView(id = R.id.viewpager_device)
	private ViewPager viewPager;
	@BindView(id = R.id.tipsBox)
	private LinearLayout tipsBox;
	@BindView(id = R.id.model_Image)
	private ImageView model_Image;
	@BindView(id = R.id.device_name)
	private TextView tvdevice_name;
	@BindView(id = R.id.device_ssid)
	private TextView tvdevice_ssid;
	@BindView(id = R.id.isonline)
	private TextView isonline;
	@BindView(id = R.id.img_logo)
	private ImageView img_logo;// 设置 的图标替换
	@BindView(id = R.id.mainBgRl)
	private PercentLinearLayout mainBgRl;// 背景
	@BindView(id = R.id.help_parent)
	private RelativeLayout help_parent;// 联网向导背景
	@BindView(id = R.id.center_icon)
	private ImageView center_icon;
	@BindView(id = R.id.text_connect_guid)
	private TextView text_connect_guid;// 联网向导
	/**
	 * One dot per entry in images, rebuilt by initPoint; its length must match the page count, or
	 * onPageSelected indexes past the end (that exception is swallowed there).
	 */
	private ImageView[] tips; // 装载点的数组
	/**
	 * Index of the highlighted dot; onPageSelected uses the old value to un-highlight that dot
	 * before storing the new position.
	 */
	private int currentPage = 0;// 当前的下标
	/**
	 * Touch positions compared in the pager's touch listener to tell a tap from a swipe.
	 */
	private PointF downP = new PointF();
	/**
	 * When true, the next "wificonnected" event opens live video; cleared in initData, in onPause
	 * and once it has been used.
	 */
	private boolean bSelect = false;
	private PointF curP = new PointF();
	/**
	 * Set just before forSetCurrentDevice on a got_sys_info event; setModelInfo and onDestroy
	 * reset it.
	 */
	private boolean bconnect_set = false;

    /**
     * 初始化Ui布局
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.tab_record_device, container, false);
    }

	// 后期本地布局
	@Override
	protected void initData() {
		super.initData();

        //  绑定TCP 服务
        mTCPService = new TCPService();
		// Bound through the application context, so the binding is not tied to the activity;
		// onDestroyView must unbind through the same context. BIND_AUTO_CREATE creates the service
		// if it is not running.
		this.getActivity().getApplicationContext().bindService(new Intent(getActivity(), TCPCommService.class), mTCPService, Context.BIND_AUTO_CREATE);

		// 初始化机型组件
		Resources res = getResources();
        online = res.getString(R.string.online);
        offline = res.getString(R.string.offline);

		bSelect = false;

		// 注册事件
		EventBus.getDefault().register(this);

		isonline.setOnClickListener(this);
		help_parent.setOnClickListener(this);

		// Built-in list, kept when no cached hardware list exists or when the cache fails to
		// parse.
		images = new ArrayList<>();
		// 加载机型，待完善
		String[] modelNames = res.getStringArray(R.array.planets_arry);
        //mc1 mc2机型
        DeviceInfo mc1 = new DeviceInfo();
        // The entries use modelNames indexes 0 to 10, so planets_arry needs at least 11 items or this
        // throws. The list order is the pager order, and that index is what nCurItem and the
        // guide's "currentIndex" refer to.
        mc1.setObjectName(res.getString(R.string.MC1aMC2));// 需要的字段不一样，把应该显示的赋值给需要的字段
        mc1.set_icon_local("drawable://" + R.drawable.model_mc1_mc2);
        mc1.set_name(modelNames[0]);
        images.add(mc1);
		//  cm3机型
		DeviceInfo device = new DeviceInfo();
		device.setObjectName(res.getString(R.string.MC3));
		device.set_icon_local("drawable://" + R.drawable.model_mc3);
        device.set_name(modelNames[1]);
		images.add(device);
        //  mc6机型
		DeviceInfo mc6 = new DeviceInfo();
		mc6.setObjectName(res.getString(R.string.MC6));
		mc6.set_icon_local("drawable://" + R.drawable.model_mc6);
        mc6.set_name(modelNames[2]);
		images.add(mc6);
        //车机
        DeviceInfo me1 = new DeviceInfo();
        me1.setObjectName(res.getString(R.string.ME1));
        me1.set_icon_local("drawable://" + R.drawable.model_me1);
        me1.set_name(modelNames[3]);
        images.add(me1);
        //md2机型
        DeviceInfo md2 = new DeviceInfo();
        md2.setObjectName(res.getString(R.string.MD2));
        md2.set_icon_local("drawable://" + R.drawable.model_md2);
        md2.set_name(modelNames[4]);
        images.add(md2);
        //md2c
        DeviceInfo md2c = new DeviceInfo();
        md2c.setObjectName(res.getString(R.string.MD2C));
        md2c.set_icon_local("drawable://" + R.drawable.model_md2);
        md2c.set_name(modelNames[5]);
        images.add(md2c);
        //mc6c
        DeviceInfo mc6c = new DeviceInfo();
        mc6c.setObjectName(res.getString(R.string.MC6C));
        mc6c.set_icon_local("drawable://" + R.drawable.model_mc6);
        mc6c.set_name(modelNames[6]);
        images.add(mc6c);
        //mc6pro
        DeviceInfo mc6Pro = new DeviceInfo();
        mc6Pro.setObjectName(res.getString(R.string.MC6PRO));// 设置显示的名称
        mc6Pro.set_icon_local("drawable://" + R.drawable.model_mc6);
        mc6Pro.set_name(modelNames[7]);
        images.add(mc6Pro);
        //mc5
        DeviceInfo mc5 = new DeviceInfo();
        mc5.setObjectName(res.getString(R.string.MC5));
        mc5.set_icon_local("drawable://" + R.drawable.model_mc5);
        mc5.set_name(modelNames[8]);
        images.add(mc5);
        //mk2
        DeviceInfo mk2 = new DeviceInfo();
        mk2.setObjectName(res.getString(R.string.MK2));
        mk2.set_icon_local("drawable://" + R.drawable.model_mk2);
        mk2.set_name(modelNames[9]);
        images.add(mk2);
        //mc4
        DeviceInfo mc4 = new DeviceInfo();
        mc4.setObjectName(res.getString(R.string.MC4));
        mc4.set_icon_local("drawable://" + R.drawable.model_mc4);
        mc4.set_name(modelNames[10]);
        images.add(mc4);

        // JSON saved by getDevice after an earlier successful fetch; it is null on first run, and
        // the built-in list then stays.
        String json = new PreferencesUtil(getActivity()).getString("GetHwList", null);
        //  如果已经本地保存有机型数据,直接解析型号
        if (null != json) { // 不是首次安装
            // The loop below reads Constant.CarRecordContant.mDeviceData, so it depends on this
            // parse having filled that list; on false the built-in list is kept.
            boolean b = JsonUtils.parseHwList(json);
            if (b) { // 解析成功

                //设置图片
                images.clear();
                for (DeviceInfo deviceInfo : Constant.CarRecordContant.mDeviceData
                        ) {
                    // 判断本地文件是否存在
                    File file = new File(deviceInfo.get_icon_local());
                    if (file.exists()) {
                        images.add(deviceInfo);
                    } else {
                        // The first key contained in the lower-cased name wins. For example
                        // "MC6Pro" becomes "mc6pro", matches the "mc6" test first and gets
                        // model_mc6.
                        String name = deviceInfo.get_name().toLowerCase();
                        //匹配添加机型和图标
                        if (name.contains("mc1")) {  // 匹配mc1
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc1_mc2);
                            images.add(deviceInfo);
                        } else if (name.contains("mc2")) {
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc1_mc2);
                            images.add(deviceInfo);
                        } else if (name.contains("mc3")) {
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc3);
                            images.add(deviceInfo);
                        } else if (name.contains("mc6")) {
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc6);
                            images.add(deviceInfo);
                        } else if (name.contains("me1")) {
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_me1);
                            images.add(deviceInfo);
                        }else if (name.contains("md2")){
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_md2);
                            images.add(deviceInfo);
                        }else if (name.contains("md2c")){
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_md2);
                            images.add(deviceInfo);
                        }else if (name.contains("mc6c")){
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc6);
                            images.add(deviceInfo);
                        }else if (name.contains("mc6pro")){
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc6);
                            images.add(deviceInfo);
                        }else if (name.contains("mc5")){
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc5);
                            images.add(deviceInfo);
                        }else if (name.contains("mk2")){
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_mk2);
                            images.add(deviceInfo);
                        }else if (name.contains("mc4")){
                            deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc4);
                            images.add(deviceInfo);
                        }
                    }
                }
            }
        }

        // Must run after images is final, since it creates one dot per entry. It only appends to
        // tipsBox, so any rebuild must clear tipsBox first.
        initPoint();

		PagerAdapter adapter = new PagerAdapter(TabRecordDevice.this.getActivity(), images);

		viewPager.setAdapter(adapter);
		
		// Asynchronous; the server list is cached and icon downloads start later from its
		// callback. The pages shown now come from the built-in or cached list.
		getDevice();
		
        // Only posted with a network. onEventMainThread in this class has no branch for
        // "GetDeviceList", so other subscribers handle it.
        if (NetUtil.hasNet(getActivity())) {
            // 重新获取设备列表
            BusEvent busEvent = new BusEvent("GetDeviceList");
            EventBus.getDefault().post(busEvent);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Moves the highlight from the old dot to the new one and publishes the position
                // in nCurItem. Exceptions are swallowed, so a tips array shorter than the page
                // count leaves the highlight unchanged.
                try {
                    tips[currentPage].setBackgroundResource(R.drawable.not_cur_sel);
                    currentPage = position;
                    tips[position].setBackgroundResource(R.drawable.cur_sel);
                    nCurItem = position;
                    //  设置机型信息
                    setModelInfo();
                } catch (Exception e) {
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 触摸
        viewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// The current point is updated on every event, so at UP or CANCEL it holds the
				// release position.
				curP.x = event.getX();
				curP.y = event.getY();
				
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					downP.x = event.getX();
					downP.y = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_UP)
				{
					// A tap requires an exact match of both coordinates: down at (100,200) and up
					// at (100,200) opens video, while up at (101,200) does not.
					if (downP.x == curP.x && downP.y == curP.y)
					{
						itemclick();
						return true;
					}
				}
				
				// Returning true consumes the event. While a camera is connected the pager cannot
				// be swiped; when offline, false lets ViewPager handle the swipe.
				return Constant.CarRecordContant.bConnected;
			}
		});
        // Sets the initial online or offline layout from the current connection state.
        onLoadItem();
    }

    private void getDevice() {

        // On success the JSON is parsed, and only when that parse succeeds is it cached and are
        // the downloads started. On failure nothing changes, and the previously cached list stays
        // valid.
        ApiUtils.GetHwList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                boolean b = JsonUtils.parseHwList(json);

                if (!b) {

                    return;
                }
                Log.e("zwh", "型号请求成功：" + json);

                //  保存本地
                new PreferencesUtil(getActivity()).setString("GetHwList", json);

                // 下载文件
                DownLoadDevicePic();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });

    }
	/**
	 * 下载 服务器的机型文件
	 */
	public void DownLoadDevicePic() 
	{
		if(Constant.CarRecordContant.mDeviceData == null)
		{
			Constant.CarRecordContant.mDeviceData = new ArrayList<>();
			Constant.CarRecordContant.mDeviceData.clear();
		}
		
		// 根据语言 设项不同语言的联网向导和图标地址
		Locale locale = getResources().getConfiguration().locale;
		
		// 下载图片和联网向导
		for (int i = 0; i < Constant.CarRecordContant.mDeviceData.size(); i ++) {
		
			String strSvc_CnGuid = Constant.CarRecordContant.mDeviceData.get(i).get_cnhelp();
			String strCnGuid_local = Constant.CarRecordContant.mDeviceData.get(i).get_cnhelp_local();
			
			String strSvc_Icon = Constant.CarRecordContant.mDeviceData.get(i).get_icon();
			String strIcon_local = Constant.CarRecordContant.mDeviceData.get(i).get_icon_local();
			
			// Only the English language selects the en guide fields. For example, language "en"
			// from en_US uses get_enhelp, while "fr" keeps the cn fields. The icon is the same for
			// every language.
			if(locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage()))
			{
				strSvc_CnGuid = Constant.CarRecordContant.mDeviceData.get(i).get_enhelp();
				strCnGuid_local = Constant.CarRecordContant.mDeviceData.get(i).get_enhelp_local();
			}

			// Both the remote and the local path must be set; each DownFile call starts its own
			// thread.
			if (strSvc_CnGuid != null && strCnGuid_local != null)
				DownFile(strSvc_CnGuid, strCnGuid_local);
			
			if (strSvc_Icon != null && strIcon_local != null)
				DownFile(strSvc_Icon, strIcon_local);
		}
	}

	/**
	 * 下载指定的URL
	 *
	 * @param strUrl
	 *            URL地址
	 * @param strFileName
	 *            本地文件完整路径
	 */

	public void DownFile(final String strUrl, final String strFileName) 
	{
		// Returns silently for a null URL or a local path outside the icon folder. Each successful
		// download posts one "DownDevicePicFinish", so the pager is rebuilt once per finished
		// file; failed downloads post nothing.
		if (strUrl == null)
		{
			return;
		}
		
		// An IOException from the canonical path check is caught here and only printed.
		try {
			// 本地文件必须位于机型图标文件夹内
			if (strFileName == null || !isInsideIconFolder(strFileName))
			{
				return;
			}

			// 创建文件夹
			FileUtils.makeDir(Constant.CarRecordContant.CONFIG_ICONPATH);
	
			// 开启线程下载
			new Thread() 
			{
				public void run() 
				{
					HttpUtils http = new HttpUtils();
					http.download(strUrl, strFileName, new RequestCallBack<File>() {

								@Override
								public void onSuccess(ResponseInfo<File> responseInfo) 
								{

									// 发送更新连接向导的通知
									BusEvent busEvent = new BusEvent("DownDevicePicFinish");
									// EventBus delivers this to onEventMainThread on the main
									// thread, so posting from the download callback is fine for
									// the view work done there.
									EventBus.getDefault().post(busEvent);
								}

								@Override
								public void onFailure(HttpException error, String msg) {
								}
							});
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isInsideIconFolder(String strFileName) throws IOException {
		// Canonical paths resolve "." and ".." segments and symbolic links before the comparison.
		String base = new File(String.valueOf(Constant.CarRecordContant.CONFIG_ICONPATH)).getCanonicalPath();
		String target = new File(strFileName).getCanonicalPath();
		// The trailing separator stops sibling folders from passing. With base /sdcard/icon, the
		// path /sdcard/icon2/a.png fails the "/sdcard/icon/" prefix; /sdcard/icon/../x.png
		// resolves to /sdcard/x.png and fails too. The folder itself also fails.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}

	/**
	 * Appends one dot per entry in images, highlighting the dot at currentPage; callers that
	 * rebuild must clear tipsBox first.
	 */
	private void initPoint() {
		// 添加显示点：每页一个，当前页为 cur_sel
		tips = new ImageView[images.size()];
		LinearLayout.LayoutParams dot = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins on LayoutParams are in pixels, not dp.
		dot.setMargins(4, 0, 4, 0);
		for (int i = 0; i < tips.length; i++) {
			tips[i] = new ImageView(getActivity());
			tips[i].setBackgroundResource(i == currentPage ? R.drawable.cur_sel : R.drawable.not_cur_sel);
			tipsBox.addView(tips[i], dot);
		}
	}

	void setModelInfo() {
		// Reads the name at nCurItem; that index must be inside images, and the exceptions from
		// callers are caught there. The flag reset below runs on every call, so a true
		// bconnect_set lasts only until the next call.
		if (!bconnect_set && !Constant.CarRecordContant.bConnected) {
			String model = images.get(nCurItem).getObjectName();
            model.equals("unknow");
		}
		bconnect_set = false;
	}

	private String getSSID() {
		// Returns null when NetUtil reports no Wi-Fi info; callers return early on null.
		WifiInfo wifiinfo = NetUtil.checkWifiSsd(getActivity());
		if (wifiinfo == null) {
			return null;
		} else {
			return wifiinfo.getSSID();
		}
	}

	// 点击LIVE
	void itemclick() {
		// Only acts while a camera is connected and an SSID is available. It starts TCPCommService
		// on every tap; for a running service, startService delivers another start request instead
		// of creating a new one.
		if (Constant.CarRecordContant.bConnected) {
            // 获取当前连接WiFi名称
            String ssid = getSSID();
            if (ssid == null) {
                return;
            }
			if (NetUtil.checkWifiIsConnect(getActivity())) {
                Log.e("TabRecordDevice", "TCPCommService isTcpCommRunning: "+TCPCommService.isTcpCommRunning());
				
					Log.e("TabRecordDevice", "start TCPCommService");
					getActivity().getApplicationContext().startService(new Intent().setClass(getActivity().getApplicationContext(), TCPCommService.class));
				
				// Opens video directly when no download is running, after a 500 ms pause that runs
				// on the touch handler's thread; otherwise NoticeLive asks the user first.
				if (!Downning()) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					MeHomeService.startDefault(getActivity(), IjkVideoActivity.class);
				} else {
					NoticeLive();
				}
			}
		}
	}

	private void setOnlineText(String strstate, int idTxColor, int idBkRes) {
		// Colour comes from a ColorStateList resource, so idTxColor must name a colour or selector
		// resource.
		Resources res = getActivity().getResources();
		isonline.setText(strstate);
		isonline.setBackgroundResource(idBkRes);
		ColorStateList colorStateList = res.getColorStateList(idTxColor);
		isonline.setTextColor(colorStateList);
	}

	/**
	 * 更新UI界面
	 */
	void initNetView() {// 刷新
        // Switches the layout between the connected view (fixed model image, hidden pager, dots
        // and guide) and the offline chooser. It returns early without changes when connected but
        // no SSID is available. Any exception is swallowed, which leaves the layout partly
        // updated.
        try {
            if (Constant.CarRecordContant.bConnected) {
                // 获取WIFI 的SSID
                String ssid = getSSID();
                if (ssid == null) {
                    return;
                }

                model_Image.setVisibility(View.VISIBLE);
                ModelImageLoad.loadMedelImage(getContext(),model_Image);

                viewPager.setVisibility(View.GONE);
                center_icon.setVisibility(View.GONE);
                setOnlineText(online, R.color.white, R.drawable.bg_statec);

                //隐藏不需要显示的控件

                mainBgRl.setBackgroundColor(getResources().getColor(R.color.white));
                img_logo.setVisibility(View.INVISIBLE);
                String ssidText = StringUtil.formatSSID(ssid);
                tvdevice_ssid.setText(ssidText);

                // TCPCommService is started here as well, so that ProductModel can be filled in by
                // it.
                if (NetUtil.checkWifiIsConnect(getActivity())) {
                    Log.e("TabRecordDevice", "TCPCommService isTcpCommRunning: " + TCPCommService.isTcpCommRunning());
                    Log.e("TabRecordDevice", "start TCPCommService");
                    getActivity().getApplicationContext().startService(new Intent().setClass(getActivity().getApplicationContext(), TCPCommService.class));

                    Log.e("TabRecordDevice", "----TCPCommService.ProductModel: " + TCPCommService.ProductModel);
                    // "unknow" means the model is not known yet. The first name containing "/" is
                    // chosen and the loop stops; before that, every name containing the MC2 string
                    // moves the selection, so the last such name wins. For names
                    // ["mc3","mc1/mc2","mc6"] the result is index 1.
                    if (TCPCommService.ProductModel.equals("unknow")) {
                        int i = 0;
                        for (DeviceInfo temp : images) {
                            String strString = temp.getObjectName().toLowerCase();
                            Log.d("zwh", "循环我的型号 " + strString);
                            if (strString.contains("/")) {
                                viewPager.setCurrentItem(i);
                                currentPage = i;
                                nCurItem = i;

                                break;
                            } else {
                                if (strString.contains(getString(R.string.MC2).toLowerCase())) {
                                    viewPager.setCurrentItem(i);
                                    currentPage = i;
                                    nCurItem = i;
                                }

                            }
                            i++;
                        }

                        // Tells the adapter to refresh its pages after the selection change above.
                        viewPager.getAdapter().notifyDataSetChanged();

                        String model = images.get(nCurItem).getObjectName();

                    } else {

                        forSetCurrentDevice();
                    }
                } else {
                    tvdevice_ssid.setText(getResources().getString(R.string.sel_device));
                    viewPager.setClickable(true);
                    //  设置机型信息
                    setModelInfo();

                }

                // Runs after both inner branches, so the pager ends up not clickable whenever a
                // camera is connected with an SSID, whatever was set at 589.
                if (viewPager != null) {
                    viewPager.setClickable(false);
                }
                if (tipsBox != null)
                    tipsBox.setVisibility(View.INVISIBLE);
                if (help_parent != null){
                    help_parent.setVisibility(View.INVISIBLE);
                }
            } else {
				// 把主机断开连接 隐藏 当前机型信息，显示默认的图标

                // 设置状态UI
                viewPager.setVisibility(View.VISIBLE);
                model_Image.setVisibility(View.GONE);
                center_icon.setVisibility(View.VISIBLE);
                setOnlineText(offline, R.color.white, R.drawable.bg_state);

                //显示必要的控件
                img_logo.setVisibility(View.VISIBLE);

                tvdevice_ssid.setText(getResources().getString(R.string.sel_device));
                viewPager.setClickable(true);

                if (tipsBox != null)
                    tipsBox.setVisibility(View.VISIBLE);
                if (help_parent != null){
                    help_parent.setVisibility(View.VISIBLE);
                    // The chooser background is only set when help_parent exists.
                    mainBgRl.setBackgroundResource(R.drawable.main_device_bg);
                }

                //  设置机型信息
                setModelInfo();
            }
        }catch (Exception e){

        }
	}

	private void forSetCurrentDevice() {
		// Selects the page matching TCPCommService.ProductModel without its case. A name with "/"
		// must have text on both sides, since both parts are read. Each part is compared by
		// equality and then by containment. A name without "/" is compared by equality, then by
		// whether it contains the model, then by its first three letters.
		Log.e("TabRecordDevice", "forSetCurrentDevice : ProductModel : " + TCPCommService.ProductModel);
		int i = 0;
		for (DeviceInfo temp : images) {
			String strl = temp.getObjectName().toLowerCase();

			Log.e("TabRecordDevice", strl);

			// 型号名称包含 / ,以 / 分割
			if (strl.contains("/")) {
				String[] models = strl.split("/");

				// For example, with "mc1/mc2" and ProductModel "MC2", "mc2" equals the second
				// part, so this page is chosen.
				if (TCPCommService.ProductModel.toLowerCase().equals(models[0].toLowerCase())
						|| TCPCommService.ProductModel.toLowerCase().equals(models[1].toLowerCase())) {

					viewPager.setCurrentItem(i);
					currentPage = i;
					nCurItem = i;
					break;
				} else {
					if (TCPCommService.ProductModel.toLowerCase().contains(models[0].toLowerCase())
							|| TCPCommService.ProductModel.toLowerCase().contains(models[1].toLowerCase())) {
						viewPager.setCurrentItem(i);
						currentPage = i;
						nCurItem = i;
						break;
					}
				}
			} else { // 不包含 / ,直接比较

				Log.e("TabRecordDevice", "寻找匹配" + strl + "---------------" + TCPCommService.ProductModel);

				if (strl.equals(TCPCommService.ProductModel.toLowerCase())) {
					viewPager.setCurrentItem(i);
					nCurItem = i;
					currentPage = i;

					break;// 退出 foreach

				} else if (strl.contains(TCPCommService.ProductModel.toLowerCase())) {
					viewPager.setCurrentItem(i);
					nCurItem = i;
					currentPage = i;
					break;
				} else { // 服务器的型号 和 本地不一样

                    // Names of three letters or fewer skip this step. For "mc6pro" and
                    // ProductModel "MC6-X", the prefix "mc6" is found in "mc6-x", so the page is
                    // chosen.
                    if (strl.length() > 3) { // 取前三个字符比较
                        String strnew = strl.substring(0, 3);
                        Log.e("TabRecordDevice", "新名字：" + strnew);
                        if (TCPCommService.ProductModel.toLowerCase().contains(strnew)) {
                            viewPager.setCurrentItem(i);
                            nCurItem = i;
                            currentPage = i;

                            break;// 退出 foreach
                        } else {
                            // ProductModel is not lower-cased here, so an upper-case model never
                            // matches at this step.
                            if (strnew.toLowerCase().contains(TCPCommService.ProductModel)) {
                                viewPager.setCurrentItem(i);
                                nCurItem = i;
                                currentPage = i;
                                break;// 退出 foreach

                            } else {
                                // 默认设置 mc2
                                for (int j = 0; j < images.size(); j++) {
                                    DeviceInfo info = images.get(j);
                                    String name = info.getObjectName().toLowerCase();

                                    if (name.toLowerCase().contains("mc2")) {
                                        viewPager.setCurrentItem(j);
                                        nCurItem = j;
                                        currentPage = j;

                                        break;

                                    }
                                }
                            }
                        }
                    }
                }
			}
			i++;
		}

		// Tells the adapter to refresh its pages after the new selection.
		viewPager.getAdapter().notifyDataSetChanged();
	}

	public void onEventMainThread(BusEvent busEvent)
	{
		// Dispatches on the event text, without regard to case. Unknown texts are ignored.
		Log.e("TabRecordDevice", "----" + busEvent.getText());
		
		if ((busEvent.getText()).equalsIgnoreCase("wificonnected"))
		{
			//关闭提示对话框
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }

			// 请求系统信息
            ApiUtils.GoDownloadSystemIni(new LoadSystemIniListener() {
                @Override
                public void downloadSuccess() {
                    PreferencesUtil spu = new PreferencesUtil(getActivity());
                    File systemInIFile = new File(Constant.SDPath.PATH_SYSTEM_INI);
                    // A reported success without the file on disk saves nothing.
                    if (!systemInIFile.exists())
                        return;
                    try {

                        Wini wini = new Wini(systemInIFile);
                        String[] fields = getResources().getStringArray(R.array.machine_ini_fields);
                        for (int i = 0; i < fields.length; i++) {

                            String value = wini.get("funcset", fields[i]);
                            Log.e("TabRecordDevice", fields[i] + " : " + value);
                            spu.setString(fields[i], value);
                        }


                    } catch (InvalidFileFormatException e) {
                        Log.e("TabRecordDevice", e.toString());
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        Log.e("TabRecordDevice", e.toString());
                        e.printStackTrace();
                    } catch (IOException e) {
                        Log.e("TabRecordDevice", e.toString());
                        e.printStackTrace();
                    }

                }

                @Override
                public void downloadFail() {

                }
            });
            //  设置机型信息
            onLoadItem();

            // 判断是否选中了监控进入状态
            if (bSelect) {
                bSelect = false;
                //进入播放页面
                if (!Downning()) {
                    MeHomeService.startDefault(getActivity(), IjkVideoActivity.class);
                } else {
                    NoticeLive();
                }
            }


        } else if ((busEvent.getText()).equalsIgnoreCase("wifidisconnected")) {
            // On disconnect the code requirement flag is reset and the shared video list is
            // emptied before the UI switches to offline.
            new PreferencesUtil(getActivity()).setBoolean("Identi_Code_Need", false);

            Constant.CarRecordContant.mVideoInfo.clear();

            onLoadItem();
        } else if ((busEvent.getText()).equalsIgnoreCase("AllDownComplete")) {
            MeHomeService.CancelNoti(getActivity());
        } else if ((busEvent.getText()).equalsIgnoreCase("isRunning")) {
            MeHomeService.setNotiType();
        } else if ((busEvent.getText()).equalsIgnoreCase("isNotRunning")) {
            MeHomeService.CancelNoti(getActivity());
        } else if ((busEvent.getText()).equalsIgnoreCase("DeviceListChange")) {
            //  设置机型信息
            onLoadItem();
        } else if ((busEvent.getText()).equalsIgnoreCase("wifistatechange")) {

            onLoadItem();
        } else if ((busEvent.getText()).equalsIgnoreCase("Message_SharedPerence_Devices_Update")) {
            //  设置机型信息

            onLoadItem();
        } else if ((busEvent.getText()).equalsIgnoreCase("got_sys_info") || (busEvent.getText()).equalsIgnoreCase("got_sys_info_2")) {
	            // Only a non-blank model is accepted. forSetCurrentDevice then matches against
	            // TCPCommService.ProductModel, not against this value.
	            String strDev = busEvent.getModel();
	            Log.e("TabRecordDevice", "----busEvent.getModel():" + strDev);
	            if (strDev == null || strDev.trim().equalsIgnoreCase(""))
	            {
	                return;
	            }

	            if (tvdevice_name != null)
	            {
                    // Set so that the next setModelInfo call sees a connection already chosen;
                    // that call resets it.
                    bconnect_set = true;
                    forSetCurrentDevice();
	            } else {
	            	Log.d("zwh", "tvdevice_nam为null");
	            }
        }
		else if ((busEvent.getText()).equalsIgnoreCase("DownDevicePicFinish"))
		{
			// 下载文件完成,刷新联网向导
			if(Constant.CarRecordContant.mDeviceData == null)
			{
				return;
			}

			// Stores the page before the rebuild; it is restored only while it is still inside the
			// new list. For example, page 5 with a new list of 4 entries stays where setAdapter
			// leaves the pager.
			currentPage = viewPager.getCurrentItem();

			// 设置图片
			images.clear();
			// Same selection rules as in initData: a downloaded icon file is kept, otherwise the
			// first name key found decides the built-in icon, and unmatched entries are dropped.
			for (DeviceInfo deviceInfo : Constant.CarRecordContant.mDeviceData)
			{
				// 判断本地文件是否存在

				File file = new File(deviceInfo.get_icon_local());
				if (file.exists())
				{
					images.add(deviceInfo);
				}
				else 
				{
					String name = deviceInfo.get_name().toLowerCase();
					// 匹配添加机型和图标
					if (name.contains("mc1"))
					{ // 匹配mc1
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc1_mc2);
						images.add(deviceInfo);
					} 
					else if (name.contains("mc2"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc1_mc2);
						images.add(deviceInfo);
					} 
					else if (name.contains("mc3"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc3);
						images.add(deviceInfo);
					} 
					else if (name.contains("mc6"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc6);
						images.add(deviceInfo);
					}
					else if (name.contains("me1"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_me1);
						images.add(deviceInfo);
					}
					else if (name.contains("md2"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_md2);
						images.add(deviceInfo);
					}
					else if (name.contains("md2c"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_md2);
						images.add(deviceInfo);
					}
					else if (name.contains("mc6c"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc6);
						images.add(deviceInfo);
					}
					else if (name.contains("mc6pro"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc6);
						images.add(deviceInfo);
					}
					else if (name.contains("mc5"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc5);
						images.add(deviceInfo);
					}
					else if (name.contains("mk2"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_mk2);
						images.add(deviceInfo);
					}
					else if (name.contains("mc4"))
					{
						deviceInfo.set_icon_local("drawable://" + R.drawable.model_mc4);
						images.add(deviceInfo);
					}
				}
			}
			
			// Cleared before initPoint, so the dots do not pile up with each finished download.
			tipsBox.removeAllViews();
			
			// 界面销毁时
			if (getActivity() == null)
			{
				return;
			}
			// 加载图片集合
			initPoint();// 图片点

			PagerAdapter adapter = new PagerAdapter(TabRecordDevice.this.getActivity(), images);
			viewPager.setAdapter(adapter);

			if (images.size() > currentPage) 
			{
				viewPager.setCurrentItem(currentPage);
			}

		}
	}
	
	/**
	 * Stops both services through action intents, limited to this app's package, and then kills
	 * this process. Nothing after this call runs.
	 */
	void KillMySelful()
	{
		// 关闭服务
		// 清空进程
		String pkg = VLCApplication.getAppContext().getPackageName();
		VLCApplication.getAppContext().stopService(new Intent("zzService").setPackage(pkg));
		VLCApplication.getAppContext().stopService(new Intent("MeHomeService").setPackage(pkg));
		// Killing this process also drops all static state, such as nCurItem and the lists in
		// Constant.CarRecordContant.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// 清空
	void Clean()
	{
		try {
			// Only when no download is running does it clear and null the shared video lists and
			// then kill the process; otherwise nothing happens. Exceptions are swallowed.
			if (!Downning()) {

				if (Constant.CarRecordContant.mVideoInfo != null) 
				{
					Constant.CarRecordContant.mVideoInfo.clear();
					// Left null; Downning recreates mVideoInfo as an empty list the next time it
					// runs.
					Constant.CarRecordContant.mVideoInfo = null;
				}
	
				if (Constant.CarRecordContant.VideoTotalTime != null)
				{
					Constant.CarRecordContant.VideoTotalTime.clear();
					Constant.CarRecordContant.VideoTotalTime = null;
				}
	
				if (Constant.CarRecordContant.VideoTimeRange != null)
				{
					Constant.CarRecordContant.VideoTimeRange.clear();
					Constant.CarRecordContant.VideoTimeRange = null;
				}
	
				if (Constant.CarRecordContant.CuteList != null)
				{
					Constant.CarRecordContant.CuteList.clear();
					Constant.CarRecordContant.CuteList = null;
				}
	
				if (Constant.CarRecordContant.CombineList != null)
				{
					Constant.CarRecordContant.CombineList.clear();
					Constant.CarRecordContant.CombineList = null;
				}
				
				KillMySelful();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		// Cleared so that a Wi-Fi connection arriving after the user leaves does not open the
		// video screen.
		bSelect = false;
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		// Uses the same application context and connection as the bind in initData.
		getActivity().getApplicationContext().unbindService(mTCPService);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		bconnect_set = false;

		// Only when the app is not in the foreground are the notification cancelled and Clean run,
		// which may end the process.
		if(!VLCApplication.isAppCurrentTop()){
			MeHomeService.CancelNoti(getActivity());
			Clean();
		}
	}

	public  boolean Downning() {

		// A null list is replaced by an empty one, so mVideoInfo is non-null after every call; an
		// empty list gives false.
		if(Constant.CarRecordContant.mVideoInfo == null){
			Constant.CarRecordContant.mVideoInfo = new ArrayList<>();
			Constant.CarRecordContant.mVideoInfo.clear();
		}

		boolean isFind = false;
		// 视频是否有在下载中的视频
		for (int k = 0; k < Constant.CarRecordContant.mVideoInfo.size(); k++) 
		{
			// True as soon as any entry has isRunning set.
			if (Constant.CarRecordContant.mVideoInfo.get(k).isRunning) 
			{
				isFind = true;
				break;
			} 
		}
		if (isFind)
		{
			return true;// 有下载中的监控
		} else {
			return false;
		}
	}

	/**
	 * 加载
	 */

	private void onLoadItem() {
		// Single entry point for refreshing the layout after events.
		initNetView();
	}

	private void NoticeLive() {
		// Cancel only closes the dialog. OK clears isRunning on every video entry, cancels the
		// notification and opens live video. It only sets the flags; nothing is awaited before the
		// video starts.
		final ErrorDialog dialog = new ErrorDialog(getActivity(), getString(R.string.notice_down_live), 1);
		dialog.show();
		dialog.getBtn_1().setText(getString(R.string.Cancel));
		dialog.getBtn_2().setText(getString(R.string.ok));
		dialog.getBtn_2().setTextColor(getActivity().getResources().getColor(R.color.frameActivityBlack));
		dialog.setBtn1Listener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setBtn2Listener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a video list there is nothing to stop, and live video is not opened.
				if(Constant.CarRecordContant.mVideoInfo == null)
				{
					return;
				}
				for (int i = 0; i < Constant.CarRecordContant.mVideoInfo.size(); i++) {
					Constant.CarRecordContant.mVideoInfo.get(i).isRunning = false;
				}
				MeHomeService.CancelNoti(getActivity());
				dialog.dismiss();
				MeHomeService.startDefault(getActivity(), IjkVideoActivity.class);
			}
		});

	}

	@Override
	public void onClick(View v) {

		// help_parent opens the connection guide for the page in nCurItem. isonline opens live
		// video while connected, and Android's Wi-Fi settings otherwise.
		int id = v.getId();

		if (id == R.id.help_parent) {
		    // The guide is started from a new thread, and exceptions there are swallowed, for
		    // example when getActivity returns null after the fragment detaches.
		    new Thread(){
                @Override
                public void run() {
                	try
					{

					// 进入联网向导
                    System.gc();
                    Intent itemIntent = new Intent(getActivity(), Connect_Guid_Activity.class);
                    itemIntent.putExtra("currentIndex", nCurItem);
                    // NEW_TASK is set along with the single-top and brought-to-front flags on the
                    // guide activity intent.
                    itemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    itemIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    itemIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    getActivity().startActivity(itemIntent);
					
                    }
                	catch (Exception e)
                	{
                		
                	}
                }
            }.start();
		} else if (id == R.id.isonline) {
			if (Constant.CarRecordContant.bConnected) {
				// 进入播放
				if (!Downning()) {
					// Same 500 ms pause as itemclick before video opens, on the click handler's
					// thread.
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Log.d("zwh", "下标是几" + viewPager.getCurrentItem());
					MeHomeService.startDefault(getActivity(), IjkVideoActivity.class);
				} else {
					NoticeLive();
				}
			} else {
				//打开WIFI
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));

			}
		}

	}
}
