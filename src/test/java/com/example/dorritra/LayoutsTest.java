/*
 * Inflates every layout named in TABLE under the app theme, so a missing style or attribute fails
 * the inflate. It checks that each listed id exists and is an instance of the class it is cast to.
 * TABLE gives, per layout, its ids with short type codes, and TYPES turns each code into a class.
 * res reads an R field by name through reflection, so layouts and ids are written as strings.
 * Further checks cover starting texts and views that must not be clickable, and a second test
 * covers drawables cast to AnimationDrawable or decoded to bitmaps.
 */
package com.example.dorritra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.*;
import android.webkit.WebView;

import com.dorritra.control.XListView;
import com.dorritra.model.MyGridView;
import com.javis.ab.view.AbSlidingPlayView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every given layout inflates under the app theme and holds the ids its code looks up, as the class it casts to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
	/** layout: id/type ... (types: see TYPES) */
	static final String[] TABLE = {
		"activity_edit_info: edt_info/E edt_info_save/B edt_title/T tv_count/T",
		"activity_info: btn_help/B btn_resource/B info_view/V lv_content/X paixutext/T tv_content_detail/T tv_content_tag/T tv_infoActBack/T",
		"activity_search_rusult: editT_search/E imab_searchBack/IB sort_content_unorder/VP sort_indicator/TPI",
		"adapter_popwindow: danjia/T pop_add/T pop_del/I pop_num/T pop_ok/T pop_reduce/T zongjia/T",
		"add_popup_dialog: liwozuijin/T shijianpaixu/T zuixinrenwu/T",
		"billing_details: listView_billingDetail/X",
		"billingdetails_item: imageView_billingDetail_ima/I textView_billingDetail_account/T textView_billingDetail_date/T textView_billingDetail_money/T tv_time/T",
		"buy_now_a: diangdanfanhui/I shouhuodizhi/E shoujihaoma/E tv_buy_ok/T",
		"chakanpingjia: huifu_addr/T huifu_back/I huifu_count/T huifu_huifupingjia/T huifu_maijiapingjia/T huifu_oimg/I huifu_oname/T huifu_price/T huifu_time/T huifu_titol/T huifu_uimg/I huifu_uname/T",
		"chanpinjieshao: jieshaoback/I",
		"collectin_item: cimageView_listviewItem_HeadSculpture/I cline/L cline_fragmenttag/L ctextView_listviewItem_adress/T ctextView_listviewItem_age/T cTextView_listviewItem_comment/T ctextView_listviewItem_info/T ctextView_listviewItem_name/T cTextView_listviewItem_persons/T ctextView_listviewItem_reward/T ctextView_listviewItem_title/T imageView_sex/I quxiaoguanzhu/B shoucangshijian/T tiaozhuan/L type/T",
		"collection: colback/I collectionlist/X",
		"comment: imageView_comment/I textView_comment_detail/T textView_comment_name/T textView_comment_time/T xuanze/B",
		"dashang: dashangback/I dashangjine/E quedingdasahng/B",
		"discuss: discussback/I discussfasong/T discussinfo/E tv_discussTitle/T",
		"forget_passwrod: button_faForget/B button_zhaohui/B editText_passwordForget1/E editText_passwordForget2/E editText_telephoneForget/E editText_yanzhengmaForget/E forget_show_1/I forget_show_2/I",
		"fragment_attention: query/E list_attention/LV",
		"fragment_center: collection/L dashangpingtai/L dianzanshu/T hibei/T imageView_CenterHead/I lin_credit/L lin_hibei/L lin_zan/L linearlayout_center_mylabel/L linerlayout_centrtFrament_wallet/L nichen/T order/L settingline/L tv_edit_info/T uid/T xinyong/T",
		"fragment_home_: city_name/T lv/X v_search/V",
		"fragment_tag: listView_fragmentTag_context/X textview_fragmentTag/T",
		"fragmenttag_listviewitem: imageView_fragm_pay/I imageView_listviewItem_HeadSculpture/I imageView_listviewItem_sex/I line_fragmenttag/L line_fragmenttag2/L LinearLayout_onclick/L textView_detail/T textView_fraList_my/T textView_listviewItem_adress/T textView_listviewItem_age/T TextView_listviewItem_comment/T textView_listviewItem_name/T TextView_listviewItem_persons/T textView_listviewItem_price/T textView_listviewItem_ReleaseTime/T textView_listviewItem_reward/T textView_listviewItem_title/T tv_fragm_unit/T",
		"gallary_header: viewPager_menu/AB",
		"gallery_layout: gallery1/GA gridView_gallery/G",
		"goodpagelist: buynow/B danjia/T goodback/I ima_Shangjiapic/I linear_contantService/L linear_lianxifangshi/L tv_lianxifangshi/T tv_phoneNumber/T tv_postsgePrice/T tv_productProfile/T tv_shangjiamingcheng/T viewPager_menupp/AB",
		"grid_help_image: imageView_help_photo/I",
		"help_resource: button_helpRsource_sure/B editText_helpRsource_persons/E editText_helpRsource_rewardamount/E editText_helpRsource_tital/E editText_shel_tool/E framela_yuyin/F gridView_help_label/MG gridView_photo/MG ima_helpHead/I imageButton_helpRsource_picture/IB imageButton_helpRsource_voice/IB imageButton_yuyin/IB linearLayout_helpresource_adress/L LinearLayout_helpRsource_help1/L LinearLayout_helpRsource_help2/L radio_helpRsource_cash/R radio_helpRsource_hibei/R textView_helpRsource_adress/T textView_helpRsource_label/T textView_helpRsource_title/T textView_request/T tv_helpUnit/T yuyin_time/T",
		"history_delete: lin_historyDelete/L",
		"history_head: ",
		"initiate_vote: linearlayout_initiateVote_picture/L linearlayout_initiateVote_text/L",
		"kaiji: ima_boy/I ima_gril/I",
		"luyintishi: ",
		"mall: chongzhi/T mall_listView1/G viewPager_mall/AB yue/T imageView_choose/I imageView_fragmentCircle_superman/I",
		"mall_item: goodimage/I lijiduihuan/I shopname/T shopprice/T",
		"mimaxiugai: mimaback/I quedingfasong/B querenmima/E xinmima/E yuanmima/E",
		"myhomelistitem: imageViewPay/I lin_home_ima2/L lin_homeWidth/L linear_homeClick/L linear_homePage_image/L TextView_homePage_comment/T TextView_homePage_persons/T textView_homePage_reward/T textView_myhomelistviewItem_adress/T textView_myhomelistviewItem_title/T textViewtextView_myhomelistviewItem_day/T textViewtextView_myhomelistviewItem_month/T tv_content/T tv_home_unit/T tv_homeDelete/T",
		"mylabel: button_label_sure/B button_myLabel_save/B editText_mylabel/E gridView1/G gridView_mylabel/G imageButton_label_back/IB textView_hint/T",
		"mylabel_item: checkBox_mylabel_item/C textView_mylabel_item/T",
		"mylocation_item: mylocation/T",
		"niurenzhuce_1: txt_next/T",
		"order_item: btnOperation/B pro_addr/T pro_count/T pro_img/I pro_name/T pro_price/T pro_static/T pro_time/T pro_titol/T TA_img/I TA_name/T",
		"order_list: lv/X",
		"orderlist: btnBuy/R btnSale/R ordre_fragment_container/F",
		"personal_data: btn_et_info/B ImageView_personalData_HeadPortrait/I ImageView_personalData_QRcode/I lin_addr/L lin_birth/L lin_code/L lin_head/L lin_mail/L lin_name/L lin_occup/L lin_sex/L lin_sign/L lin_star/L tv_info_addr/T tv_info_birth/T tv_info_cons/T tv_info_mail/T tv_info_name/T tv_info_occ/T tv_info_sex/T tv_info_sign/T",
		"pic_item: pic_item/I",
		"pick_date: edt_info_datePicker/D",
		"poi: default_location/T mylocation_list/LV",
		"popwindow: gv_tag/G",
		"popwindow_release: release_help/I release_resource/I",
		"postage_item: tv_postageArea/T tv_postageCkgPrice/T tv_postageYkgPrice/T tv_psstageAging/T",
		"postsge_price: lv_postage/LV",
		"qiubangzhu_buy: qiu_add/T qiu_dianhua/E qiu_dingdanback/I qiu_dizhi/E qiu_num/T qiu_queren/T qiu_reduce/T qiu_zong/T",
		"rediscuss: maijiadiscuss/T rediscussback/I rediscussfasong/T rediscussinfo/E",
		"redperson_item: dianzanimage/I img_user_info/I redname/T redsingle/T zongshu/T",
		"redpersonal: redlistView1/X",
		"search: editText_search_edit/E listView_history/LV textView_search/T",
		"sendcoment: add_content/E sendback/I sendinfo/T tv_comentCount/T",
		"settingpage: banbengengxin/T guanyuwomen/T seting_back/I setting_jieshao/T setting_yinsi/T tuichudenglu/T xiugaimima/T yonghufankui/T",
		"shaiziyuan_buy: buy_add/T buy_dianhua/E buy_dizhi/E buy_num/T buy_reduce/T buy_zong/T queren/T",
		"shenheyemian: ",
		"shop_webview: bt_shopBack/B linShopLink/L tv_shopLink/T tv_shopName/T tv_shopTitle/T webView_shop/W",
		"superman: listView_superman/X",
		"superman_detail: abcdef/L listView_supermanDetail_comment/LV",
		"superman_detail_listview_head: ",
		"superman_detail_listview_stick_action: ",
		"superman_item: imageView_superman_HeadSculpture/I linearlayout_superman/L textView_superman_adress/T textView_superman_age/T TextView_superman_comment/T textView_superman_name/T TextView_superman_persons/T textView_superman_ReleaseTime/T textView_superman_reward/T textView_superman_sex/T textView_superman_title/T",
		"tag_header: img_caiyi/I img_chuangye/I img_dazahui/I img_diy/I img_gongyi/I img_meishi/I img_sheying/I img_tuijian/I img_yundong/I img_zuixin/I",
		"tags_pop: ",
		"wanshan_data: button_finish/B editText_name/E gridView_label/MG imageView_head/I radio_man/R radio_woman/R ziliao_back/I",
		"yinsishengming: yinsiback/IB",
		"yonghufankui: fankuiback/I fankuifasong/T fankuiinfo/E",
		"you_choose: imageView_youChoose_add/I listView_youChoose/X",
		"you_choose_item: imageView_youChooseItem_HeadSculpture/I imageView_youChooseItem_share/I imageView_youChooseItem_vs1/I imageView_youChooseItem_vs2/I textview_result1/T textview_result2/T textView_youChooseItem_age/T textView_youChooseItem_name/T textView_youChooseItem_ReleaseTime/T textView_youChooseItem_sex/T textView_youChooseItem_title/T textView_youChooseItem_vs1/T textView_youChooseItem_vs2/T",
		"you_choose_item_1: choose_pre1/P choose_pre2/P imageView_youChooseItem_HeadSculpture/I imageView_youChooseItem_share/I lin_choose1/F lin_choose2/F textView_youChooseItem_age/T textView_youChooseItem_name/T textView_youChooseItem_ReleaseTime/T textView_youChooseItem_sex/T textView_youChooseItem_title/T",
		"zhuce: button_fa/B button_register/B editText_password1/E editText_password2/E editText_telephone/E editText_yanzhengma/E imab_registerBack/IB regist_show_1/I regist_show_2/I textView_xieyi/T",
	};
	/**
	 * Maps each short code to a view class; the static block below fills it once, before any test
	 * runs.
	 */
	static final Map<String, Class<?>> TYPES = new HashMap<String, Class<?>>();
	static {
		// The array alternates code and class, so its length must stay even.
		Object[] t = { "T", TextView.class, "B", Button.class, "E", EditText.class, "I", ImageView.class,
				"IB", ImageButton.class, "L", LinearLayout.class, "F", FrameLayout.class, "LV", ListView.class,
				"G", GridView.class, "R", RadioButton.class, "C", CheckBox.class, "P", ProgressBar.class,
				"V", View.class, "W", WebView.class, "GA", Gallery.class, "D", DatePicker.class,
				"X", XListView.class, "MG", MyGridView.class, "AB", AbSlidingPlayView.class,
				"TPI", TabPageIndicator.class, "VP", ViewPager.class };
		// A repeated code would replace the earlier class, so each code appears once.
		for (int i = 0; i < t.length; i += 2) TYPES.put((String) t[i], (Class<?>) t[i + 1]);
	}

	/**
	 * Reads the public static int field of that name from an R class such as R.id or R.layout. An
	 * unknown name throws NoSuchFieldException, which fails the test.
	 */
	static int res(Class<?> c, String name) throws Exception {
		return c.getField(name).getInt(null);
	}

	@Test
	public void layoutsHoldTheirIdsAndStartingContent() throws Exception {
		// Wrapping the application in DorritraTheme lets attributes that the layouts take from the
		// theme resolve as they do in the app.
		Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DorritraTheme);
		LayoutInflater inf = LayoutInflater.from(ctx);
		// Roots are kept by layout name so the later text and touch checks can look into them
		// without inflating again.
		Map<String, View> roots = new HashMap<String, View>();
		for (String row : TABLE) {
			// The layout name is the part before the first colon.
			String lay = row.substring(0, row.indexOf(':'));
			// Inflating with no parent is enough to build and search the view tree.
			View root = inf.inflate(res(R.layout.class, lay), null);
			roots.put(lay, root);
			// The text after the colon is trimmed and split on single spaces. A layout with no
			// ids, such as history_head, yields one empty entry, which is skipped, so that layout
			// is only inflated.
			for (String e : row.substring(row.indexOf(':') + 1).trim().split(" ")) {
				if (e.isEmpty()) continue;
				// p[0] is the id name and p[1] the type code. An unknown code gets null from TYPES
				// and fails below with a NullPointerException.
				String[] p = e.split("/");
				View v = root.findViewById(res(R.id.class, p[0]));
				// The message names both the layout and the missing id.
				assertNotNull(lay + " lacks " + p[0], v);
				// isInstance also accepts subclasses, so an id marked T passes when it is a Button
				// or EditText, both of which extend TextView.
				assertTrue(lay + ": " + p[0] + " is " + v.getClass().getName(), TYPES.get(p[1]).isInstance(v));
			}
		}
		// 74 is the number of TABLE rows; a layout listed twice would collapse in the map and make
		// the count fall short.
		assertEquals(74, roots.size());
		// texts the code compares or parses
		String[][] texts = { { "help_resource", "textView_helpRsource_adress", "所在位置" },
				{ "adapter_popwindow", "pop_num", "1" }, { "qiubangzhu_buy", "qiu_num", "1" },
				{ "shaiziyuan_buy", "buy_num", "1" }, { "redperson_item", "zongshu", "0" },
				{ "activity_info", "paixutext", "最新发布" } };
		// Each row gives layout, id and expected starting text, with the id as the failure
		// message. For example, qiu_num and buy_num must start at 1, the count the order screens
		// raise to 2 in the totals checked elsewhere.
		for (String[] t : texts)
			assertEquals(t[1], t[2], ((TextView) roots.get(t[0]).findViewById(res(R.id.class, t[1]))).getText().toString());
		// views that CenterFragmentOntouch serves launch on touch-down and must not swallow the touch
		String[][] touch = { { "fragment_center", "tv_edit_info" }, { "fragment_center", "linearlayout_center_mylabel" },
				{ "fragment_center", "linerlayout_centrtFrament_wallet" }, { "you_choose", "imageView_youChoose_add" },
				{ "mall", "imageView_choose" }, { "mall", "imageView_fragmentCircle_superman" } };
		// Each pair is a layout and an id, and the id alone is the failure message.
		for (String[] t : touch)
			assertFalse(t[1], roots.get(t[0]).findViewById(res(R.id.class, t[1])).isClickable());
	}

	@Test
	public void drawablesTheCodeCastsOrDecodes() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		for (String n : new String[] { "frame_boy", "frame_girl" }) {
			// The cast throws ClassCastException unless the resource is an animation list, and
			// each must hold exactly two frames.
			AnimationDrawable a = (AnimationDrawable) ctx.getResources().getDrawable(res(R.drawable.class, n));
			assertEquals(n, 2, a.getNumberOfFrames());
		}
		// decodeResource returns null for a resource it cannot decode as a bitmap, such as an XML
		// drawable, so each of these must stay a bitmap file.
		for (String n : new String[] { "add_public_group", "help", "help_jia", "jia", "resource" })
			assertNotNull(n, BitmapFactory.decodeResource(ctx.getResources(), res(R.drawable.class, n)));
	}
}
