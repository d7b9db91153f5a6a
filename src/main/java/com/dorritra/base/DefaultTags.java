/*
 * Supplies fixed tag lists and mock model lists for screens to display. Each method builds a new
 * list on every call, so a caller can change the result without affecting later calls. The mock
 * builders decode a drawable through the given Context and round it once with toRoundBitmap. Every
 * item they generate then shares that single Bitmap. Some methods are static and others need a
 * DefaultTags instance, so callers must match how each one is declared.
 */
package com.dorritra.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.example.dorritra.R;
import com.dorritra.model.BillingDetailModel;
import com.dorritra.model.Collection_Model;
import com.dorritra.model.Commodity;
import com.dorritra.model.DetailModel;
import com.dorritra.model.OrderModel;
import com.dorritra.model.RedPersonModel;
import com.dorritra.model.SupermanModel;
import com.dorritra.model.YouChooseModel;
import com.dorritra.utils.toRoundBitmap;

import java.util.ArrayList;
import java.util.List;

public class DefaultTags {

    /**
     * Returns ten labels in the order added below, so an index into the result maps to a fixed
     * label.
     */
    public static ArrayList<String> getTags() {

        ArrayList<String> tags = new ArrayList<String>();
        tags.add("最新");
        tags.add("推荐");
        tags.add("才艺秀");
        tags.add("运动范");
        tags.add("去嗨皮");
        tags.add("DIY");
        tags.add("美美哒");
        tags.add("小吃货");
        tags.add("在路上");
        tags.add("大杂烩");
        return tags;
    }
    
    
    /**
     * Returns eight labels, in a separate list from getTags even where labels repeat, such as the
     * shared last entry.
     */
    public static ArrayList<String> gethHelpPoplist() {

        ArrayList<String> tags = new ArrayList<String>();
        tags.add("才艺");
        tags.add("运动");
        tags.add("DIY");
        tags.add("创业");
        tags.add("公益");
        tags.add("美食");
        tags.add("摄影");
        tags.add("大杂烩");
        return tags;
    }
    
    
    
    
    
    
    public Integer[] gallery_picture(){
    	 return null;
    }

	/**
	 * 职业标签
	 * @return
	 */
	 public List<String> label_date() {
	 // Holds fifteen labels in insertion order; the blank line inside does not change the list.
	 List<String> list = new ArrayList<String>();
	 list.add("问答");
	 list.add("兼职");
	 list.add("丽人");
	 list.add("美食");
	 list.add("租售");
	 list.add("交友");
	 list.add("跑腿");
	 list.add("运动");
			
	 list.add("去嗨");
	 list.add("家政");
	 list.add("旅行");
	 list.add("电影");
	 list.add("读书");
	 list.add("创业");
	 list.add("其他");
	 return list;
	 }

	/**
	 * 推荐的piaozi模型列表
	 * @param v
	 * @return
	 */
	public List<SupermanModel> getlistmodel(View v) {
		return new ArrayList<SupermanModel>();
	}

	/**
	 * 个人中心推荐的piaozi列表
	 * @param v
	 * @return
	 */
	public List<SupermanModel> myhome_getlist(View v) {
		return new ArrayList<SupermanModel>();
	}

	public List<DetailModel> comment_list(Context c) {
		List<DetailModel> list = new ArrayList<DetailModel>();
		/*
		 * 创建几个模拟的评论
		 */
		Bitmap bmp = BitmapFactory
				.decodeResource(c.getResources(), R.drawable.help);
		// Rounding happens once outside the loop, so all twenty items reference this one Bitmap,
		// and recycling it would affect every row.
		Bitmap head = new toRoundBitmap().toRoundBitmap(bmp);
		for (int i = 0; i < 20; i++) {
			DetailModel map = new DetailModel();
			map.setHeadportrait(head);
			map.setName("尘缘");
			// The minute part is 5 * i without zero padding, so i = 0 gives "11-23  11:0" and i =
			// 3 gives "11-23  11:15".
			map.setDate("11-23  11:" + 5 * i);
			list.add(map);
		}
		return list;
	}

	/**
	 * 你好像会很喜欢的人物列表
	 * @param v
	 * @return
	 */
	public List<YouChooseModel> youchoose_list(View v) {
		return new ArrayList<YouChooseModel>();
	}

	
	/**
	 * 在发布订单之前的选中详情，展示到列表中
	 */
	public List<BillingDetailModel> BillingDetail_data(View v){
		return new ArrayList<BillingDetailModel>();
	}
	
	/**
	 * 发布过订单的商品列表
	 */
	public static List<Commodity> malllist() {
		return new ArrayList<Commodity>();
	}

	/**
	 * 模拟出订单列表数据，放到展示页面中
	 */
	public static List<OrderModel> myorderlist(Context context) {
		// The resources come from the passed Context, so this static method needs no DefaultTags
		// instance.
		Resources res = context.getResources();
		Bitmap bt = BitmapFactory.decodeResource(res, R.drawable.add_public_group);
		Bitmap pro_bt =BitmapFactory.decodeResource(res, R.drawable.add_public_group);
		bt = new toRoundBitmap().toRoundBitmap(bt);
		pro_bt = new toRoundBitmap().toRoundBitmap(pro_bt);
		List<OrderModel> orderlist = new ArrayList<OrderModel>();
		// All ten orders are identical because every field is a fixed string that does not use i.
		for (int i = 0; i < 10; i++) {
			OrderModel or = new OrderModel();
			or.setUse_name("孔二爷");
			or.setPro_name("手绘");
			or.setPro_price("10.00元/张");
			or.setPro_state("交易已完成");
			or.setPro_time("2015-11-27  18:00");
			or.setAddr("13000000000");
			or.setZhuijia_price("10.00");
			or.setTotal("100.00");
			or.setCount("2");
			orderlist.add(or);
		}
		return orderlist;
	}


    public static List<RedPersonModel> redperson(Context c){
        List<RedPersonModel> redlist = new ArrayList<RedPersonModel>();
        /*
         * 创建几个模拟的红人数据
         */
        Bitmap bmp = BitmapFactory
                .decodeResource(c.getResources(), R.drawable.help);
        // One rounded bitmap is shared by all twenty entries, as in comment_list.
        Bitmap head = new toRoundBitmap().toRoundBitmap(bmp);
        for (int i = 0; i < 20; i++) {
            RedPersonModel rp = new RedPersonModel();
            rp.setName("余温");
            // The index is appended to the signature and the like count is 2000 + i, so the
            // entries run from 2000 to 2019 and can be told apart.
            rp.setQianming("低调是最牛逼的炫耀"+i);
            rp.setPhotoimg(head);
            rp.setDianzanshu(2000+i);
            redlist.add(rp);
        }
        return redlist;
    }


    /**
     * 模拟我的收藏数据
     */
	public static List<Collection_Model> collectionlist(Context context) {
		return new ArrayList<Collection_Model>();
	}
    
    
    /**
     * 模拟的微博详情列表数据
     * @param c
     * @return
     */
    public List<DetailModel> MicroblogDetailList(Context c){
        List<DetailModel> list = new ArrayList<DetailModel>();
        /*
         * 创建几个模拟的评论
         */
        Bitmap bmp = BitmapFactory
                .decodeResource(c.getResources(), R.drawable.resource);
        // This decodes a different drawable from comment_list but follows the same pattern of one
        // shared rounded head for twenty items.
        Bitmap head = new toRoundBitmap().toRoundBitmap(bmp);
        for (int i = 0; i < 20; i++) {
            DetailModel det = new DetailModel();
            det.setHeadportrait(head);
            det.setName("古剑");
            // The date, content and money are fixed, so only the list position tells the twenty
            // entries apart.
            det.setDate("11-22");
            det.setContent("真不错，挺真实，服务很好，给好评");
            det.setMoney("222元");
            list.add(det);
        }
        return list;
    }
    
     
   /**
    * 我购买的订单所有状态标签
    */
    public ArrayList<String> getOrderListTags_buy(){
        // Returns four status labels in a new list each call, with the catch-all label first.
        ArrayList<String> list = new ArrayList<String>();
        list.add("全部");
        list.add("待接单");
        list.add("待确认");
        list.add("待评价");
        return list;
         
    }
    
    /**
     * 我售出的订单所有状态标签
     */
     public ArrayList<String> getOrderListTags_sale(){
         // Builds the same four labels as getOrderListTags_buy, but in a list of its own.
         ArrayList<String> list = new ArrayList<String>();
         list.add("全部");
         list.add("待接单");
         list.add("待确认");
         list.add("待评价");
         return list;
     }
}
