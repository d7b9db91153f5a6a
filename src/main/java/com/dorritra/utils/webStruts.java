/*
 * Sends user, activity, order, wallet and account requests to a server and turns the JSON replies
 * into model objects, strings or ints. Each method packs its arguments into name/value pairs or a
 * multipart form and sends them through Request.getInputStream or FileUtil.post to one of the
 * endpoint URLs held in the fields below. Most replies are read from their "message" key, which
 * holds either a status value or a JSON array encoded as a string that must be parsed a second
 * time. The only state the methods share is those URLs and MyApplication.user_id, which a few
 * methods read. Every method catches all exceptions and returns a default (0, null, an empty
 * string, or an empty or partly filled list or model), so callers must treat those defaults as
 * failure.
 */
package com.dorritra.utils;

import android.graphics.Matrix;
import android.util.Log;

import com.example.dorritra.MyApplication;
import com.dorritra.control.GetServerUrl;
import com.dorritra.model.BackPersonal_Model;
import com.dorritra.model.Code_Mode;
import com.dorritra.model.Commodity;
import com.dorritra.model.Customer_Model;
import com.dorritra.model.HomePageDataModel;
import com.dorritra.model.MicroblogModel;
import com.dorritra.model.MyHomeModel;
import com.dorritra.model.OrderModel;
import com.dorritra.model.PersonModel;
import com.dorritra.model.WalletModel;
import com.dorritra.model.attentionPerson;
import com.dorritra.model.personal_Mode;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance fields; search, paixu, HomeGuanzhu, NoHomeAttention, the two-argument dianzan
 * and micReport are instance methods and need an object, while every other method is static.
 */
public class webStruts {
    /**
     * Every URL below is built once, when the class is initialized, by joining
     * GetServerUrl.getUrl() and an action path, so a base URL that changes after that point is not
     * picked up by these fields. The public ones are also read from outside this class.
     */
    public static String GETHOMEINFO = GetServerUrl.getUrl() + "/activity_index.action";
    private static String PAYHIBEI = GetServerUrl.getUrl() + "/user_addHiBei.action";
    private static String SENDINFO = GetServerUrl.getUrl() + "/activity_publish.action";
    private static String MICINFO = GetServerUrl.getUrl() + "/activity_details.action";
    private static String GETUSERINFO = GetServerUrl.getUrl() + "/user_details.action";
    /**
     * EDITUERINFO, REGISTERWANSHAN and SEARCH end in the same user_update path; editUserInfo and
     * wanshan both post to EDITUERINFO.
     */
    private static String EDITUERINFO = GetServerUrl.getUrl() + "/user_update.action";
    private static String APPLY = GetServerUrl.getUrl() + "/activity_addEnroll.action";
    private static String SENDCOMENT = GetServerUrl.getUrl() + "/activity_addDiscuss.action";//评论
    private static String REWARDMONEY = GetServerUrl.getUrl() + "/activity_addDashang.action";//打赏
    /**
     * DIANZAN adds a collect on an activity; QUXIAOZAN and DELECOLLECTION below hold the same
     * deleteCollect path, so quxiao and del_collection reach one action with different parameters.
     */
    private static String DIANZAN = GetServerUrl.getUrl() + "/activity_addCollect.action";
    private static String QUXIAOZAN = GetServerUrl.getUrl() + "/activity_deleteCollect.action";
    private static String MYLABELRES = GetServerUrl.getUrl() + "/user_MyHobby.action";
    /**
     * Read by getChatUserInfo, whose reply is parsed from its top level rather than from a
     * "message" key.
     */
    public static String GETCHATUSERINFO = GetServerUrl.getUrl() + "/user_UidSelect.action";
    public static String GETATTENTIONLIST = GetServerUrl.getUrl() + "/user_myFocus.action";
    private static String MYLABELSEN = GetServerUrl.getUrl() + "/user_addHobby.action";
    public static String COLLECTION = GetServerUrl.getUrl() + "/user_myCollect.action";
    public static String MYHOME = GetServerUrl.getUrl() + "/user_myActivity.action";
    /**
     * Paged wallet log read by the method of the same name; Java keeps the field and the method
     * apart because one is a field and one a method.
     */
    private static String WalletDetail=GetServerUrl.getUrl() + "/user_myAccountLog.action";//钱包流水
    public static String business=GetServerUrl.getUrl() + "/business_index.action";//商城
    private static String REGISTER=GetServerUrl.getUrl() + "/member_saveRegister.action";//注册
    private static String ZHAOHUIMIMA=GetServerUrl.getUrl() + "/member_forgetPassWord.action";//找回密码
    private static String PHONENUMBER=GetServerUrl.getUrl() + "/member_phoneNumValidate.action";//注册手机号判断
    private static String REGISTERWANSHAN=GetServerUrl.getUrl() + "/user_update.action";//修改个人信息
    private static String CHANGEPASSWORD=GetServerUrl.getUrl() + "/member_passWordChange.action";//修改密码
    private static String SEARCH=GetServerUrl.getUrl() + "/user_update.action";
    private static String LOGIN=GetServerUrl.getUrl() + "/member_login.action";//登入
    public static String SouSuo=GetServerUrl.getUrl() + "/activity_classify.action";//搜索
    private static String FORGETPASSWORD=GetServerUrl.getUrl() + "/member_forgetPassWordPhoneNumValidate.action";//忘记密码
    /**
     * MYWALLETCOUNT and WALLETbalance hold the same path; myWallecCount sends its request through
     * WALLETbalance.
     */
    private static String MYWALLETCOUNT=GetServerUrl.getUrl() + "/user_myWallet.action";
    private static String SHOUCANG_HOME=GetServerUrl.getUrl() + "/user_addFocus.action";//关注
    public static String NOATTENTION_HOME=GetServerUrl.getUrl() + "/user_deleteFocus.action";//取消关注
    private static String DIANZAN_HOME=GetServerUrl.getUrl() + "/user_clickLike.action";//点赞
    /**
     * Read by both yue and personal(String); both parse the same top-level reply but take
     * different keys from it.
     */
    private static String personal=GetServerUrl.getUrl() + "/user_index.action";//个人中心进来需要联网获取数据的东西
    private static String WALLETbalance=GetServerUrl.getUrl() + "/user_myWallet.action"; //钱包余额
    private static String PAYPINGTAI=GetServerUrl.getUrl() + "/user_recharge.action";//充值
    private static String BUYNOW=GetServerUrl.getUrl() + "/business_payForBusiness.action";//立即购买
    public static String ADDORDER=GetServerUrl.getUrl() + "/activity_addOrder.action";//创建订单
    public static String ORDERALL=GetServerUrl.getUrl() + "/user_myOrder.action";//全部订单
    public static String DELEORDER=GetServerUrl.getUrl() + "/user_deleteOrder.action";//删除订单
    public static String STARTORDER=GetServerUrl.getUrl() + "/user_startOrder.action";
    public static String ORDEROVER=GetServerUrl.getUrl() + "/user_orderOk.action";
    public static String DISCUSS=GetServerUrl.getUrl() + "/user_orderDiscuss.action";//订单评论
    public static String REDICUSS=GetServerUrl.getUrl() + "/user_orderRediscuss.action";
    public static String MICREPORT=GetServerUrl.getUrl() + "/activity_activityReport.action";
    public static String HomeDELETE=GetServerUrl.getUrl() + "/activity_deleteActivity.action";//删除活动
    public static String DELECOLLECTION=GetServerUrl.getUrl() + "/activity_deleteCollect.action";//删除收藏

    /**
     * Sends userId and activityId to DELECOLLECTION and returns the reply's "message" as given. An
     * empty string comes back when sending, parsing or the "message" lookup fails, so it cannot be
     * told apart from a server message that is itself empty.
     */
    public static String del_collection(String id,String actid){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", id));
        param.add(new BasicNameValuePair("activityId", actid));
        String s="";
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    DELECOLLECTION, param));
            JSONObject json = new JSONObject(jsonResult);
            s = json.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * Same pattern with a single orderId parameter; the returned "message" is left for the caller
     * to read, with "" on any failure.
     */
    public static String del_order(String id){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("orderId", id));
        String s="";
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    DELEORDER, param));
            JSONObject json = new JSONObject(jsonResult);
            s = json.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * Fetches a user's orders filtered by orderStyle (tag) and orderType (type). The "message"
     * value is a JSON array held in a string, so it is parsed a second time. If any entry lacks a
     * field, parsing stops and only the orders finished before it are returned.
     */
    public static List<OrderModel> myorder(String uid,String tag,String type){
        List<OrderModel>  mlist=new ArrayList<>();
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", uid));
        param.add(new BasicNameValuePair("orderStyle", tag));
        param.add(new BasicNameValuePair("orderType", type));

        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    ORDERALL, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray jsonArr = new JSONArray(json.getString("message"));
            for (int i = 0; i < jsonArr.length(); i++) {
                OrderModel om=new OrderModel();
                JSONObject obj= (JSONObject) jsonArr.get(i);
                om.setUse_name(obj.getString("nickName")); //用户名
                om.setPro_name(obj.getString("name"));//活动或商品名字
                om.setHeadpic(obj.getString("headPic"));//用户头像
                om.setOrder_pic(obj.getString("actPic"));//活动或商品图片
                om.setOrder_id(obj.getString("orderId"));//订单ID
                om.setAddr(obj.getString("phone"));//用户电话号码
                // Price and unit are joined with a slash, so price "30" and unit "piece" are
                // stored as "30/piece".
                om.setPro_price(obj.getString("price")+"/"+obj.getString("unit"));//商品单价/单位
                om.setTotal(obj.getString("allMoney"));//订单总人数/总价格
                om.setCount(obj.getString("num"));//参与人数/购买单数
                // The key is spelled createDade, as the server sends it; it must match exactly or
                // the whole parse stops here.
                JSONObject date_ObjectCrea = (JSONObject) obj.get("createDade");
                // The month field is shifted up by 1 before display, so 0 shows as 1. Year, date,
                // hours and minutes are printed as received with no zero padding, so month 2, date
                // 5, hours 9 and minutes 3 give "year-3-5  9:3".
                int month=Integer.valueOf(date_ObjectCrea.getString("month"))+1;
                String s=date_ObjectCrea.getString("year")+"-"+String.valueOf(month)+"-"+date_ObjectCrea.get("date")+"  "+date_ObjectCrea.get("hours")+":"+date_ObjectCrea.get("minutes");
                om.setPro_time(s);//订单创建时间
                mlist.add(om);
            }
         return mlist;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return mlist;
    }
    /**
     * Creates an order on ADDORDER with activityType 2; order_qiu sends the same fields with
     * activityType 1. Returns the reply's "message", or null on any failure (unlike del_order,
     * which returns "").
     */
    public static String order_shai(String uid,String mid,String addr,String ph,String num){
        String s=null;
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", uid));
        param.add(new BasicNameValuePair("activityId", mid));
        param.add(new BasicNameValuePair("activityType", String.valueOf(2)));
        param.add(new BasicNameValuePair("address", addr));
        param.add(new BasicNameValuePair("phoneNum", ph));
        param.add(new BasicNameValuePair("number", num));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    ADDORDER, param));
            JSONObject json = new JSONObject(jsonResult);
            s = json.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * Identical request to order_shai except activityType "1", which tells the server which kind
     * of activity the order is for.
     */
    public static String order_qiu(String uid,String mid,String addr,String ph,String num){
        String s=null;
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", uid));
        param.add(new BasicNameValuePair("activityId", mid));
        param.add(new BasicNameValuePair("activityType","1"));
        param.add(new BasicNameValuePair("address", addr));
        param.add(new BasicNameValuePair("phoneNum", ph));
        param.add(new BasicNameValuePair("number", num));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    ADDORDER, param));
            JSONObject json = new JSONObject(jsonResult);
            s = json.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    //hi贝充值
    public static String payhi(String id,String hi){
        // Sends userId and money to PAYHIBEI and returns "message", or null on any failure.
        String s=null;
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId",id));
        param.add(new BasicNameValuePair("money",hi));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    PAYHIBEI, param));
            JSONObject json = new JSONObject(jsonResult);
            s = json.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * Same request shape as payhi but sent to PAYPINGTAI, and it returns "" instead of null on
     * failure, so callers of the two must test for different failure values.
     */
    public static String paypingtai(String id,String money){
        String s="";
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", id));
        param.add(new BasicNameValuePair("money", money));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    PAYPINGTAI, param));
            JSONObject json = new JSONObject(jsonResult);
             s = json.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
    //商品立即购买
    public static  String shopping(String uid,String gid,String addr,String phnumb,String num){
        // Buys an item named by businessId on BUYNOW with the delivery address, phone number and
        // quantity given as text; returns "message" or null on failure.
        String s=null;
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", uid));
        param.add(new BasicNameValuePair("businessId", gid));
        param.add(new BasicNameValuePair("address", addr));
        param.add(new BasicNameValuePair("phoneNum", phnumb));
        param.add(new BasicNameValuePair("number", num));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    BUYNOW, param));
            JSONObject json = new JSONObject(jsonResult);
            s = json.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
//获取关注者列表
    public static List<attentionPerson> getAttention(){
        // Takes no argument: the user comes from MyApplication.user_id, so that value must be set
        // before the call. Each entry's nickName, headPic and userId are trimmed; an entry missing
        // any of them ends parsing, keeping the people already added.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", String.valueOf(MyApplication.user_id)));
        List<attentionPerson> attentionList=new ArrayList<>();
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    GETATTENTIONLIST, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray jsonArr = new JSONArray(json.getString("message"));
            for (int i = 0; i <jsonArr.length() ; i++) {
                attentionPerson mod=new attentionPerson();
                JSONObject json_obj= (JSONObject) jsonArr.get(i);
                String nickName=(json_obj.getString("nickName")).trim();
                String headPic=(json_obj.getString("headPic")).trim();
                String userId=(json_obj.getString("userId")).trim();
                mod.setNickName(nickName);
                mod.setHeadPic(headPic);
                mod.setUserId(userId);
                attentionList.add(mod);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return attentionList;
    }
    /**获取聊天用户信息
     */
    public static Map<String,String> getChatUserInfo(String UID) {
        // Unlike most methods here, headPic and nickName are read from the top level of the reply,
        // not from "message". Both are read before either is stored, so the returned map holds
        // both keys (headUrl and nickName) or neither.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("UID",UID));
        Map<String,String> chatUserInfo =new HashMap<>();
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    GETCHATUSERINFO, param));
            JSONObject json = new JSONObject(jsonResult);
            String headPic = json.get("headPic").toString();
            String nickName = json.get("nickName").toString();
            chatUserInfo.put("headUrl",headPic);
            chatUserInfo.put("nickName",nickName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return chatUserInfo;
    }

    /**
     * Returns a three-element list: index 0 is a List<String> of names whose type is "0"; index 1
     * holds maps for other entries whose natatus is "1", each with "xuan" false; index 2 holds
     * maps for the rest with "xuan" true. Example: (type 0, "a"), (type 1, natatus 1, "b"), (type
     * 1, natatus 2, "c") give [["a"], [{xuan=false,name=b}], [{xuan=true,name=c}]]. The three
     * lists are added only after the loop ends, so on failure the result is empty and callers must
     * check its size before indexing.
     */
    public static List<Object> myLabelAcquire(int id) {
        List<Object> list=new ArrayList<>();
        List<String> list_sys=new ArrayList<>();
        List<Map<String, Object>> list_user = new ArrayList<>();
        List<Map<String, Object>> list_userS = new ArrayList<>();
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", String.valueOf(id)));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    MYLABELRES, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray jsonArr = new JSONArray(json.getString("message"));
            for (int i = 0; i <jsonArr.length() ; i++) {
                JSONObject json_obj= (JSONObject) jsonArr.get(i);
                // The key is spelled natatus, as sent by the server; type and natatus are compared
                // only after trimming, so " 0 " counts as "0".
                String natrus=json_obj.getString("natatus").trim();
                String type=json_obj.getString("type").trim();
                String name=json_obj.getString("name").trim();
                if(type.trim().equals("0")){
                    list_sys.add(name);
                }else{
                    if(natrus.trim().equals("1")){
                        Map<String, Object> map = new HashMap<>();
                        map.put("xuan", false);
                        map.put("name", name);
                        list_user.add(map);
                    }else{
                        Map<String, Object> map_s = new HashMap<>();
                        map_s.put("xuan", true);
                        map_s.put("name", name);
                        list_userS.add(map_s);
                    }
                }
            }
            list.add(list_sys);
            list.add(list_user);
            list.add(list_userS);
        } catch (Exception e) {

        }
        return list;
    }
    /**
     * Sends everything as one form field "hobby" that holds nested JSON, turning each list into an
     * object keyed by index. Example: id "7", sysHobbyList ["a","b"] and two null lists give
     * {"hobby":{"userId":{"userId":"7"},"sysHobbyListListParam":{"0":"a","1":"b"},"customHobbyList0":{},"customHobbyList1":{}}};
     * key order in the text may differ. A null list becomes an empty object. Returns "message"
     * parsed as an int, or 0.
     */
    public static  int MylabelSend(String id,List<String> sysHobbyList,List<String> customHobbyList0,List<String> customHobbyList1){
        int res = 0;
        JSONObject userIdListParam=new JSONObject();
        JSONObject sysHobbyListListParam=new JSONObject();
        JSONObject customHobbyList0Param=new JSONObject();
        JSONObject customHobbyList1Param=new JSONObject();
        try {
            userIdListParam.put("userId",id);
            if(sysHobbyList!=null){
                for (int i = 0; i <sysHobbyList.size() ; i++) {
                    sysHobbyListListParam.put(String.valueOf(i), sysHobbyList.get(i));
                }
            }
            if(customHobbyList0!=null){
                for (int i = 0; i <customHobbyList0.size() ; i++) {
                    customHobbyList0Param.put(String.valueOf(i), customHobbyList0.get(i));
                }
            }
            if(customHobbyList1!=null){
                for (int i = 0; i <customHobbyList1.size() ; i++) {
                    customHobbyList1Param.put(String.valueOf(i), customHobbyList1.get(i));
                }
            }

            JSONObject paramss=new JSONObject();
            paramss.put("userId",userIdListParam);
            paramss.put("sysHobbyListListParam", sysHobbyListListParam);
            paramss.put("customHobbyList0", customHobbyList0Param);
            paramss.put("customHobbyList1",customHobbyList1Param);
            JSONObject parames=new JSONObject();
            parames.put("hobby", paramss);
            List<NameValuePair> param_list = new ArrayList<NameValuePair>();
            param_list.add(new BasicNameValuePair("hobby",parames.toString()));
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    MYLABELSEN, param_list));
            JSONObject json = new JSONObject(jsonResult);
            String resu=json.getString("message");
            // A blank message leaves res at 0. A non-numeric one throws NumberFormatException,
            // which is caught below, so the result is also 0.
            if(resu.length()>0){
                res=Integer.valueOf(resu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Builds the multipart parts with images under the field "actList" at indices 0 to n-1 and the
     * optional voice file under "sound" at index n. Example: 3 images plus a voice file give a
     * 4-slot array with the voice part last; no images and no voice send an empty array. Returns
     * FileUtil.post's result, or false if anything throws, including a null files array, since
     * files.length is read inside the try.
     */
    public static boolean sendInfo(Map<String,String> param,File[] files,File file_voise){

        boolean b=false;
        FormFile[] formFiles;
        try {
            if(files.length==0){
                if(file_voise!=null){
                    formFiles=new FormFile[1];
                    FormFile formfile_voise=  new FormFile(file_voise.getName(),file_voise, "sound", "application/octet-stream");
                    formFiles[0]=formfile_voise;
                }else{
                    formFiles=new FormFile[0];
                }
            }else{
                int length = files.length;
                if(file_voise!=null){
                    // One extra slot is kept at the end so the image loop below can fill 0 to
                    // length-1 without overwriting the voice part.
                    formFiles = new FormFile[length+1];
                    FormFile formfile_voise=  new FormFile(file_voise.getName(),file_voise, "sound", "application/octet-stream");
                    formFiles[length]=formfile_voise;
                }else{
                    formFiles = new FormFile[files.length];
                }

                for (int i = 0; i < length; i++) {
                    FormFile formfile = new FormFile(files[i].getName(),files[i], "actList", "application/octet-stream");
                    formFiles[i]=formfile;
                }
            }
            // The text parameters in param are passed to FileUtil.post unchanged, together with
            // the file parts built above.
            b = FileUtil.post(
                    SENDINFO, param, formFiles);
        } catch (Exception e) {
            // Failures are only logged under this tag, and the method returns false.
            Log.v("1234567890",e.toString());
        }
        return b;

    }
//编辑用户信息
    public static int editUserInfo(PersonModel mod,File imageFile) {
        // The user id is taken from MyApplication.user_id, not from mod. mod.getSex() must not be
        // null: the literal 女 maps sex to 1 and any other value maps it to 0. The birthday goes
        // through dateUtil.getStringToDate and is then turned into text. Returns 1 when
        // FileUtil.post reports success, and 0 otherwise, including on any exception, which is
        // swallowed without logging.
        int res = 0;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId",String.valueOf(MyApplication.user_id));
            params.put("nickName", mod.getNickname());
            int sex=0;
            if(mod.getSex().equals("女")){
                sex=1;
            }
            params.put("sex", String.valueOf(sex));
            params.put("birthday", String.valueOf(dateUtil.getStringToDate(mod.getBirthday())));
            params.put("constellation", mod.getConstellation());
            params.put("job", mod.getOccupation());
            params.put("address", mod.getAdress());
            params.put("email", mod.getEmail());
            params.put("summary", mod.getSignature());
            // With an image, the single-FormFile form of FileUtil.post sends it under field
            // headPic; without one, an empty array is passed so only the text fields go out.
            if(imageFile!=null){
                FormFile formfile = new FormFile(imageFile.getName(),
                        imageFile, "headPic", "application/octet-stream");
                res = FileUtil.post(
                        EDITUERINFO, params, formfile) ? 1 : 0;
            }else{
                res = FileUtil.post(EDITUERINFO, params, new FormFile[]{}) ? 1 : 0;
            }
        } catch (Exception ex) {
        }
        return res;
    }

    public static PersonModel getPerInfo(String id) {
        // Reads profile fields from the top level of the GETUSERINFO reply. The birthday is an
        // object whose "time" is read as a long and formatted by dateUtil.getDateToString. Because
        // birthday is pulled out before setUserId runs, a reply without it leaves even userId
        // unset. Any failure returns the model filled up to that point, with the exception
        // swallowed.
        PersonModel mod = new PersonModel();
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", id));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    GETUSERINFO, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONObject bir = (JSONObject) json.get("birthday");
            mod.setUserId(id);
            Matrix matrix = new Matrix();
            matrix.postScale((float)0.5, (float)0.5);
            mod.setHeadUrl(json.get("headPic").toString());
            mod.setNickname(json.getString("nickName"));
            mod.setSex(json.getString("sex"));
            // The time value is read as a string and parsed with Long.valueOf, so it must be a
            // whole number of milliseconds.
            mod.setBirthday(dateUtil.getDateToString(Long.valueOf(bir.getString("time"))));
            mod.setConstellation(json.getString("constellation"));
            mod.setOccupation(json.getString("job"));
            mod.setAdress(json.getString("address"));
            mod.setEmail(json.getString("email"));
            mod.setSignature(json.getString("summary"));
            mod.setCode(null);
        } catch (Exception e) {

        }
        return mod;
    }
    /**
     * Loads one page of feed items from GETHOMEINFO, with start as the paging offset sent as text.
     * publishtype must not be null: it is trimmed before the try block, so null would throw to the
     * caller. A blank value leaves the parameter out. The reply's "now" object supplies the server
     * time and year used for every item's relative time and age.
     */
    public static List<MicroblogModel> listviewItem_acquire(
            String space, String tag, String publishtype, int start) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("space", space));
        param.add(new BasicNameValuePair("tag", tag));
        param.add(new BasicNameValuePair("start", String.valueOf(start)));
        if(!(publishtype.trim()).equals("")){
            param.add(new BasicNameValuePair("publishtype", publishtype));
        }
        List<MicroblogModel> list = new ArrayList<>();
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    GETHOMEINFO, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray jsonArr = new JSONArray(json.getString("message"));
            JSONObject dateObjectNow = (JSONObject) json.get("now");
            long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
            int now_year=Integer.valueOf((dateObjectNow.getString("year")).trim());
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject temp = (JSONObject) jsonArr.get(i);
                MicroblogModel mic = new MicroblogModel();
                mic.setName(temp.getString("nickName"));
                // A blank sex defaults to 1; a non-numeric one throws and ends parsing, keeping
                // the items collected so far.
                String sex=(temp.getString("sex")).trim();
                if(!sex.equalsIgnoreCase("")){
                    mic.setSex(Integer.valueOf(sex));
                }else{
                    mic.setSex(1);
                }
                mic.setPublishType((temp.getString("publishType")).trim());
                mic.setUserId(temp.getString("userId"));
                mic.setTitle(temp.getString("title"));
                mic.setHead_url(temp.getString("headPic"));
                mic.setSound(temp.getString("sounds"));
                temp.get("headPic").toString().trim();
                mic.setId(temp.getInt("id"));
                mic.setUserId(temp.getString("userId"));
                JSONObject birthday = (JSONObject) temp.get("birthday");
                int bir_year=Integer.valueOf(birthday.getString("year").trim());
                // Age is the difference of the two year fields as sent, so years 30 apart give
                // "30"; month and day are not considered.
                mic.setAge(String.valueOf(now_year-bir_year));
                JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
                long time_temp = Long.valueOf(date_ObjectCrea.get("time").toString());
                // Minutes since creation, measured against the server's "now" and cut down by
                // integer division. Example: 5,400,000 ms is 90 minutes, over 60, so hour is 1 and
                // the hour suffix is used; 90,000,000 ms is 1500 minutes, hour 25 is over 24, so
                // it shows 1 day. Exactly 60 minutes stays in the minute branch, and exactly 24
                // hours shows 24 hours.
                long minute = ((time_temp1 - time_temp) / 1000) / 60;
                if (minute > 60) {
                    long hour = minute / 60;
                    if (hour > 24) {
                        long day = hour / 24;
                        mic.setReleasetime(day + "天前");
                    } else {
                        mic.setReleasetime(hour + "小时前");
                    }
                } else {
                    mic.setReleasetime(minute + "分钟前");
                }
                // payType 1 marks the item as not cash; every other value, including 0, marks it
                // as cash.
                int pay_type = temp.getInt("payType");
                mic.setPrice(temp.getString("price"));
                if (pay_type == 1) {
                    mic.setIscash(false);
                } else {
                    mic.setIscash(true);
                }
                // Up to six picture URLs are gathered in pic1 to pic6 order with blanks skipped,
                // so pictureCount always equals the list length; for example, pic1 and pic3 set
                // give two URLs in that order.
                List<String> list_url = new ArrayList<String>();
                String url1 = (temp.getString("pic1")).trim();
                if (url1.length() > 0) {
                    list_url.add(url1);
                }
                String url2 = (temp.getString("pic2")).trim();
                if (url2.length() > 0) {
                    list_url.add(url2);
                }
                String url3 = (temp.getString("pic3")).trim();
                if (url3.length() > 0) {
                    list_url.add(url3);
                }
                String url4 = (temp.getString("pic4")).trim();
                if (url4.length() > 0) {
                    list_url.add(url4);
                }
                String url5 = (temp.getString("pic5")).trim();
                if (url5.length() > 0) {
                    list_url.add(url5);
                }
                String url6 = (temp.getString("pic6")).trim();
                if (url6.length() > 0) {
                    list_url.add(url6);
                }
                mic.setInfo(temp.getString("info"));
                mic.setPictureCount(list_url.size());
                mic.setList_url(list_url);
                mic.setAdress(temp.getString("space"));
                mic.setPersons(temp.getInt("peopleNum") + "");
                mic.setComment(temp.getInt("discussNum") + "");
                mic.setReward(temp.getInt("dashangNum") + "");
                list.add(mic);
            }

        } catch (Exception e) {
            // Any error ends the loop. Items finished before it stay in the returned list, because
            // each one is added as soon as it is built.
            Log.v("eeee",e.toString());
        }
        return list;
    }


    /**
     * Reuses the home feed endpoint with a fixed space value and no other parameters. It keeps
     * only each item's title as the Commodity name and gives every item the same fixed price text.
     * Returns an empty or partial list on failure, with nothing logged.
     */
    public static List<Commodity> malllist(){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("space", "青岛"));
        List<Commodity> list = new ArrayList<>();
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    GETHOMEINFO, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray jsonArr = new JSONArray(json.getString("message"));
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject temp = (JSONObject) jsonArr.get(i);
                Commodity com1 = new Commodity();
                com1.setName(temp.getString("title"));
                com1.setPrice("200 hi贝  ");

                list.add(com1);
            }
            return list;
        } catch (Exception e) {

        }
        return list;
    }
    /**
     * Returns the top-level isCollect value, parsed from its string form, for this activity and
     * user; failures are logged and give 0, which cannot be told apart from a reply of 0.
     */
    public static int micinfo(String id,String uid) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("activityId", id));
        param.add(new BasicNameValuePair("userId", uid));
        int isCollect=0;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    MICINFO, param));
            JSONObject json = new JSONObject(jsonResult);
            isCollect= Integer.valueOf(json.getString("isCollect"));
        } catch (Exception e) {
            Log.v("eeee",e.toString());
        }
        return isCollect;
    }
    /**
     * baoming, coment and reward all call MICINFO with an activityId and a detailTag of 1, 2 or 3,
     * which selects the list the server returns. They differ only in the date key and extra fields
     * they read. Unlike micinfo, no userId is sent.
     */
    public static List<Customer_Model> baoming(String mic) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        List<Customer_Model> clist = new ArrayList<>();
        param.add(new BasicNameValuePair("activityId", mic));
        param.add(new BasicNameValuePair("detailTag","1"));

        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                            MICINFO, param)
            );
            JSONObject json = new JSONObject(jsonResult);
            JSONArray jsonArr = new JSONArray(json.getString("message"));
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject mtemp = (JSONObject) jsonArr.get(i);
                Customer_Model c=new Customer_Model();
                c.setNickname(mtemp.getString("nickName"));
                JSONObject data_time=(JSONObject) mtemp.get("enrollCreateDate");
                long timeTamp= data_time.getLong("time");
                // The timestamp is formatted in the device's default time zone as the 19-character
                // yyyy-MM-dd HH:mm:ss, and substring(5, 16) keeps MM-dd HH:mm, dropping the year
                // and seconds. java.sql.Date extends java.util.Date, so the time of day is
                // formatted too.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sdf.format(new Date(timeTamp));
                c.setTime(date.substring(5,date.length()-3));
                c.setPhoto_imgurl(mtemp.get("headPic").toString());
                c.setId(mtemp.getString("userId"));
                clist.add(c);

            }
            return clist;
        } catch (Exception e) {
            Log.v("eeee",e.toString());
        }
        return clist;
    }

    /**
     * Comment list, detailTag 2. It also reads discussInfo and dashangMoney through toString, so
     * numeric JSON values are accepted as well as strings. Parsing stops at the first bad entry,
     * keeping those before it.
     */
    public static  List<Customer_Model> coment(String mic) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        List<Customer_Model> comentlist = new ArrayList<>();
        param.add(new BasicNameValuePair("activityId", mic));
        param.add(new BasicNameValuePair("detailTag","2"));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    MICINFO, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray mjsonArr = new JSONArray(json.getString("message"));
            for (int i = 0; i < mjsonArr.length(); i++) {
                Customer_Model c=new Customer_Model();
                JSONObject ctemp = (JSONObject) mjsonArr.get(i);
                c.setNickname(ctemp.getString("nickName"));
                JSONObject data_time=(JSONObject) ctemp.get("discussCreateDate");
                long timeTamp=data_time.getLong("time");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sdf.format(new Date(timeTamp));
                c.setTime(date.substring(5, date.length() - 3));
                c.setId(ctemp.getString("userId"));
                c.setPhoto_imgurl(ctemp.get("headPic").toString());
                c.setContent(ctemp.get("discussInfo").toString());
                c.setMoney(ctemp.get("dashangMoney").toString());

                comentlist.add(c);
            }
            return comentlist;
        } catch (Exception e) {
            Log.v("eeee",e.toString());
        }
        return comentlist;
    }
    /**
     * Reward list, detailTag 3, read from dashangCreateDate and dashangMoney. The array length is
     * logged before parsing.
     */
    public static List<Customer_Model> reward(String mic) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        List<Customer_Model> rewardlist = new ArrayList<>();
        param.add(new BasicNameValuePair("activityId", mic));
        param.add(new BasicNameValuePair("detailTag","3"));

        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    MICINFO, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray mjsonArr = new JSONArray(json.getString("message"));
            Log.v("sdsadasas",""+mjsonArr.length());
            for (int i = 0; i < mjsonArr.length(); i++) {
                Customer_Model c=new Customer_Model();
                JSONObject rtemp = (JSONObject) mjsonArr.get(i);
                c.setNickname(rtemp.getString("nickName"));
                JSONObject data_time=(JSONObject) rtemp.get("dashangCreateDate");
                long timeTamp=data_time.getLong("time");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sdf.format(new Date(timeTamp));
                c.setTime(date.substring(5,date.length()-3));
                c.setPhoto_imgurl(rtemp.get("headPic").toString());
                c.setId(rtemp.getString("userId"));
                c.setMoney(rtemp.get("dashangMoney").toString());
                rewardlist.add(c);

            }
            return rewardlist;
        } catch (Exception e) {
            Log.v("eeee",e.toString());
        }
        return rewardlist;
    }
    //报名，参加某活动
    public static int apply(List<NameValuePair> param){
        int b=0;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    APPLY, param));
            jsonResult.toString();
            b=1;
        } catch (Exception e) {

        }
        return b;
    }
    //发评论
    public static int sendcoment(List<NameValuePair> param){
        int b=0;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    SENDCOMENT, param));
            jsonResult.toString();
            b=1;
        } catch (Exception e) {
            Log.v("eddssd","error");
        }
        return b;
    }
    //打赏
    public static  String rewardmoney(List<NameValuePair> param){
        String s=null;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    REWARDMONEY, param));
            JSONObject json=new JSONObject(jsonResult);
             s=json.getString("message");
        } catch (Exception e) {
            Log.v("eddssd","error");
        }
        return s;
    }
     //点赞
    public static int dianzan(List<NameValuePair> param) {
        int b = 0;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    DIANZAN, param));
            JSONObject json=new JSONObject(jsonResult);
            b=Integer.valueOf(json.getString("message"));
        } catch (Exception e) {
            Log.v("eddssd", "error");
        }
        return b;
    }
    //取消点赞
    public static  int quxiao(List<NameValuePair> param){
        int b=0;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    QUXIAOZAN, param));
            JSONObject json=new JSONObject(jsonResult);
            b=Integer.valueOf(json.getString("message"));
        } catch (Exception e) {
            Log.v("eddssd","error");
        }
        return b;
    }
    /**
     * Pages through a user's collected activities. The parse differs from the feed parsers: age is
     * fixed at "18", the release time is an absolute string built from createDate, and price,
     * payType, title, publish type and user id are not read.
     */
    public static  List<MicroblogModel> mycollection(String id, int start) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", id));
        param.add(new BasicNameValuePair("start",String.valueOf(start)));
        List<MicroblogModel> list = new ArrayList<>();
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    COLLECTION, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray jsonArr = new JSONArray(json.getString("message"));
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject temp = (JSONObject) jsonArr.get(i);
                MicroblogModel mic = new MicroblogModel();
                mic.setName(temp.getString("nickName"));
                String sex=(temp.getString("sex")).trim();
                if(!sex.equalsIgnoreCase("")){
                    mic.setSex(Integer.valueOf(sex));
                }else{
                    mic.setSex(1);
                }
                mic.setHead_url(temp.getString("headPic"));
                mic.setId(temp.getInt("id"));
                mic.setAge("18");
                JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
                // The month is shown as the field plus 1, with no padding. For example, month 2,
                // date 5, hours 9 and minutes 3 give "3-5  9:3" with two spaces.
                String s = (date_ObjectCrea.getInt("month") + 1)+"-"+date_ObjectCrea.get("date") + "  " + date_ObjectCrea.get("hours") + ":" + date_ObjectCrea.get("minutes");
                mic.setReleasetime(s);
                List<String> list_url = new ArrayList<>();
                String url1 = (temp.getString("pic1")).trim();
                if (url1.length() > 0) {
                    list_url.add(url1);
                }
                String url2 = (temp.getString("pic2")).trim();
                if (url2.length() > 0) {
                    list_url.add(url2);
                }
                String url3 = (temp.getString("pic3")).trim();
                if (url3.length() > 0) {
                    list_url.add(url3);
                }
                String url4 = (temp.getString("pic4")).trim();
                if (url4.length() > 0) {
                    list_url.add(url4);
                }
                String url5 = (temp.getString("pic5")).trim();
                if (url5.length() > 0) {
                    list_url.add(url5);
                }
                String url6 = (temp.getString("pic6")).trim();
                if (url6.length() > 0) {
                    list_url.add(url6);
                }
                mic.setInfo(temp.getString("info"));
                mic.setPictureCount(list_url.size());
                mic.setList_url(list_url);
                mic.setAdress(temp.getString("space"));
                mic.setPersons(temp.getInt("peopleNum") + "");
                mic.setComment(temp.getInt("discussNum") + "");
                mic.setReward(temp.getInt("dashangNum") + "");
                list.add(mic);
            }

            return list;
        } catch (Exception e) {
            Log.v("eeee", e.toString());
        }
        return list;
    }
    /**
     * Reads a user's home page. isFocus 0 maps to true and every other value to false. Activities
     * come from the key "masseag" and labels from "bobby", spelled as the server sends them.
     * list_home and list_label are stored only after everything parses, so a failure leaves them
     * at HomePageDataModel's defaults, although focus, headUrl and nickname may already be set.
     */
    public static  HomePageDataModel myHomeRes(String id) {
        HomePageDataModel mo=new HomePageDataModel();
        List<MyHomeModel> list_home=new ArrayList<>();
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", id));
        List<MyHomeModel> list = new ArrayList<>();
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    MYHOME, param));
            JSONObject json = new JSONObject(jsonResult);
            int intFocus=json.getInt("isFocus");
            if(intFocus==0){
                mo.setIsFocus(true);
            }else{
                mo.setIsFocus(false);
            }
            String headUrl=json.getString("headPic");
            mo.setHeadUrl(headUrl);
            String nickName=json.getString("nickName");
            mo.setNakeName(nickName);
            JSONArray jsonArr = new JSONArray(json.getString("masseag"));
            List<String> list_label = new ArrayList<>();
            // An empty labels string is not parsed and the label list stays empty. A non-empty one
            // must be a JSON array of objects that each have a name.
            if(json.getString("bobby").length()>0) {
                JSONArray jsonArryLabel = new JSONArray(json.getString("bobby"));
                if (jsonArryLabel.length() > 0) {
                    for (int j = 0; j < jsonArryLabel.length(); j++) {
                        JSONObject jsonLabel= (JSONObject) jsonArryLabel.get(j);
                        String labelName=jsonLabel.getString("name");
                        list_label.add(labelName);
                    }
                }
            }
            // Each activity keeps only pic1 to pic3, skipping blanks. The month is shown as the
            // value plus 1, so 0 becomes 1, and both month and day get a suffix.
            for (int i = 0; i<(jsonArr.length()); i++) {
                JSONObject temp = (JSONObject) jsonArr.get(i);
                MyHomeModel myh= new MyHomeModel();
                JSONObject json_date = (JSONObject) temp.get("createDate");
                String month = json_date.getString("month");
                String day = json_date.getString("date");
                myh.setDay(day + "日");
                int mon = Integer.valueOf(month);
                myh.setMonth(String.valueOf(mon + 1) + "月 ");
                myh.setHear_url(temp.getString("headPic"));
                List<String> listUrl = new ArrayList<>();
                String url1 = (temp.getString("pic1")).trim();
                if (!url1.equals("")) {
                    listUrl.add(url1);
                }
                String url2 = (temp.getString("pic2")).trim();
                if (!url2.equals("")) {
                    listUrl.add(url2);
                }
                String url3 = (temp.getString("pic3")).trim();
                if (!url3.equals("")) {
                    listUrl.add(url3);
                }
                myh.setPrice(temp.getString("price"));
                myh.setUserName(temp.getString("userName"));
                myh.setList_url(listUrl);
                myh.setMoney(temp.getString("publishPay"));
                myh.setPic_count(listUrl.size());
                myh.setAdress(temp.getString("space"));
                myh.setTitle(temp.getString("title"));
                myh.setApply(temp.getString("peopleNum"));
                myh.setConnemt(temp.getString("discussNum"));
                myh.setReward(temp.getString("dashangNum"));
                list_home.add(myh);
            }
            mo.setList_home(list_home);
            mo.setList_label(list_label);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return  mo;
    }
    /**
     * start is the paging offset as text. A "message" of exactly "-1" means nothing is parsed and
     * an empty list is returned. Otherwise each entry's createTime is formatted in the device's
     * time zone and split into a date and a time.
     */
    public static  List<WalletModel> WalletDetail(String id,String start) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", id));
        param.add(new BasicNameValuePair("start",start));
        List<WalletModel> list = new ArrayList<>();
        WalletModel wm;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    WalletDetail, param));
            JSONObject json = new JSONObject(jsonResult);
            String sign=json.getString("message");
            if(!sign.equals("-1")){
                JSONArray jsonArr = new JSONArray(json.getString("message"));
                for (int i = 0; i < jsonArr.length(); i++) {
                    wm=new WalletModel();
                    JSONObject jso= (JSONObject) jsonArr.get(i);
                    JSONObject jsDate= (JSONObject) jso.get("createTime");
                    long timeChuo= jsDate.getLong("time");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = sdf.format(new Date(timeChuo));
                    // From the 19-character yyyy-MM-dd HH:mm:ss string, the last 8 characters give
                    // HH:mm:ss and the first 10 give yyyy-MM-dd.
                    String time=date.substring(date.length()-8,date.length());
                    wm.setTime(time);
                    wm.setDate(date.substring(0,10));
                    wm.setAmount(jso.getString("amount").trim());
                    // remark must hold an integer after trimming; otherwise parsing stops and only
                    // the entries before it are returned.
                    wm.setLogId(Integer.valueOf(jso.getString("remark").trim()));
                    wm.setLogType(jso.getString("logtype").trim());
                    wm.setLogName(jso.getString("logName").trim());
                    list.add(wm);
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Checks a phone number for registration and returns a Code_Mode holding message, phoneNum and
     * code from the reply. They are set in that order, so a missing key leaves the later fields
     * unset.
     */
    public static  Code_Mode number_judeg(String number) {
        List<NameValuePair> par = new ArrayList<NameValuePair>();
        Code_Mode cm = new Code_Mode();
        par.add(new BasicNameValuePair("phoneNum",number));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    PHONENUMBER,par));
            JSONObject json = new JSONObject(jsonResult);
            cm.setMessage(json.getString("message"));
            cm.setPhoneNum(json.getString("phoneNum"));
            cm.setCode(json.getString("code"));
        }catch (Exception e){
            e.printStackTrace();
        }

        return cm;
    }
    /**
     * Sends passWord, phoneNum and code to REGISTER and copies message, UID and userId into the
     * model in that order; on failure the model keeps whatever was set before the error.
     */
    public static  BackPersonal_Model register(String phoneNum,String passWord,String code) {

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("passWord",passWord));
        param.add(new BasicNameValuePair("phoneNum",phoneNum));
        param.add(new BasicNameValuePair("code",code));
        BackPersonal_Model bpm=new BackPersonal_Model();

        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    REGISTER, param));
            JSONObject json = new JSONObject(jsonResult);
            bpm.setMessage(json.getString("message"));
            bpm.setUid(json.getString("UID"));
            bpm.setUserId(json.getString("userId"));

        }catch (Exception e){
            e.printStackTrace();
        }


        return bpm;
    }
    /**
     * Sends the same three parameters as register to ZHAOHUIMIMA and returns "message", or null on
     * failure.
     */
    public static  String zhaohuimima(String phoneNum,String passWord,String code) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("passWord",passWord));
        param.add(new BasicNameValuePair("phoneNum",phoneNum));
        param.add(new BasicNameValuePair("code",code));
        String  a = null;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    ZHAOHUIMIMA,param));
          JSONObject json = new JSONObject(jsonResult);
          a=json.getString("message");
        }catch(Exception e){
            e.printStackTrace();
        }
        return a;
    }
    /**
     * Sends the phone number under the key userName. The reply's "message" must be readable as an
     * int, or nothing is added. On success the list is [UID as String, userId as Integer]; a reply
     * missing userId gives a one-element list, so callers should check for size 2 before casting.
     */
    public static  List<Object> login(String phoneNum,String passWord) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("passWord",passWord));
        param.add(new BasicNameValuePair("userName",phoneNum));
        List<Object> list=new ArrayList<>();
        try{
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    LOGIN,param));
            JSONObject js = new JSONObject(jsonResult);
            js.getInt("message");
            list.add(js.getString("UID")) ;
            list.add(js.getInt("userId"));

        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Instance method that sends the trimmed text, type, latitude and longitude to SouSuo. It
     * parses items like listviewItem_acquire, with the same relative time, age, sex and cash
     * rules, but gathers only pic1 to pic3. Unlike the feed methods, it also reads sounds.
     */
    public List<MicroblogModel> search(String info,int type,String publishType,double lang,double lat){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("info",info.trim()));
        param.add(new BasicNameValuePair("type",String.valueOf(type).trim()));
        param.add(new BasicNameValuePair("lat", String.valueOf(lat).trim()));
        param.add(new BasicNameValuePair("lang", String.valueOf(lang).trim()));
        List<MicroblogModel> list = new ArrayList<>();
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    SouSuo, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray jsonArr = new JSONArray(json.getString("message"));
            JSONObject dateObjectNow = (JSONObject) json.get("now");
            long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
            int now_year=Integer.valueOf((dateObjectNow.getString("year")).trim());
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject temp = (JSONObject) jsonArr.get(i);
                MicroblogModel mic = new MicroblogModel();
                mic.setName(temp.getString("nickName"));
                String sex=(temp.getString("sex")).trim();
                if(!sex.equalsIgnoreCase("")){
                    mic.setSex(Integer.valueOf(sex));
                }else{
                    mic.setSex(1);
                }
                mic.setSound(temp.getString("sounds"));
                mic.setTitle(temp.getString("title"));
                mic.setHead_url(temp.getString("headPic"));
                temp.get("headPic").toString().trim();
                mic.setPublishType((temp.getString("publishType")).trim());
                mic.setId(temp.getInt("id"));
                mic.setUserId(temp.getString("userId"));
                JSONObject birthday = (JSONObject) temp.get("birthday");
                int bir_year=Integer.valueOf(birthday.getString("year").trim());
                mic.setAge(String.valueOf(now_year-bir_year));
                JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
                long time_temp = Long.valueOf(date_ObjectCrea.get("time").toString());
                long minute = ((time_temp1 - time_temp) / 1000) / 60;
                if (minute > 60) {
                    long hour = minute / 60;
                    if (hour > 24) {
                        long day = hour / 24;
                        mic.setReleasetime(day + "天前");
                    } else {
                        mic.setReleasetime(hour + "小时前");
                    }
                } else {
                    mic.setReleasetime(minute + "分钟前");
                }
                int pay_type = temp.getInt("payType");
                mic.setPrice(temp.getString("price"));
                if (pay_type == 1) {
                    mic.setIscash(false);
                } else {
                    mic.setIscash(true);
                }
                List<String> list_url = new ArrayList<String>();
                String url1 = (temp.getString("pic1")).trim();
                if (url1.length() > 0) {
                    list_url.add(url1);
                }
                String url2 = (temp.getString("pic2")).trim();
                if (url2.length() > 0) {
                    list_url.add(url2);
                }
                String url3 = (temp.getString("pic3")).trim();
                if (url3.length() > 0) {
                    list_url.add(url3);
                }
                mic.setInfo(temp.getString("info"));
                mic.setPictureCount(list_url.size());
                mic.setList_url(list_url);
                mic.setAdress(temp.getString("space"));
                mic.setPersons(temp.getInt("peopleNum") + "");
                mic.setComment(temp.getInt("discussNum") + "");
                mic.setReward(temp.getInt("dashangNum") + "");
                list.add(mic);
            }
            return list;
        } catch (Exception e) {
            Log.v("eeee",e.toString());
        }
        return list;
}

    /**
     * Posts userId, nickName and sex from mod as given to EDITUERINFO; unlike editUserInfo, sex is
     * not mapped to a number. Returns 1 only when FileUtil.post reports success; with an image,
     * the file is sent under headPic.
     */
    public static int wanshan(PersonModel mod, File imageFile) {
        int res=0;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId",mod.getUserId());
            params.put("nickName",mod.getNickname());
            params.put("sex",mod.getSex());
            params.put("nickName", mod.getNickname());
            boolean isSucc=false;
            if(imageFile!=null){
                FormFile formfile = new FormFile(imageFile.getName(),
                        imageFile, "headPic", "application/octet-stream");
                isSucc= FileUtil.post(
                        EDITUERINFO, params, formfile);
            }else{
                isSucc= FileUtil.post(EDITUERINFO, params, new FormFile[]{});
            }
            if(isSucc){
                res=1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }
    /**
     * Returns the raw reply text from CHANGEPASSWORD without parsing it, or null on failure with
     * nothing logged. xiugaimima uses the same endpoint but builds its own parameters and returns
     * only "message".
     */
    public static String changword(List<NameValuePair> param){
        String s = null;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    CHANGEPASSWORD, param));
             s=jsonResult.toString();
        }catch (Exception e){

        }
        return s;
    }
    /**
     * Instance version of listviewItem_acquire without a start offset. It applies the same rules:
     * publishtype must not be null, a blank one is left out, and items keep up to six pictures and
     * a relative time measured against the server's "now".
     */
    public List<MicroblogModel> paixu(String space,String tag,String publishtype){
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("space", space));
        param.add(new BasicNameValuePair("tag", tag));
        if(!(publishtype.trim()).equals("")){
            param.add(new BasicNameValuePair("publishtype", publishtype));
        }
        List<MicroblogModel> list = new ArrayList<>();
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    GETHOMEINFO, param));
            JSONObject json = new JSONObject(jsonResult);
            JSONArray jsonArr = new JSONArray(json.getString("message"));
            JSONObject dateObjectNow = (JSONObject) json.get("now");
            long time_temp1 = Long.valueOf(dateObjectNow.get("time").toString());
            int now_year=Integer.valueOf((dateObjectNow.getString("year")).trim());
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject temp = (JSONObject) jsonArr.get(i);
                MicroblogModel mic = new MicroblogModel();
                mic.setName(temp.getString("nickName"));
                String sex=(temp.getString("sex")).trim();
                if(!sex.equalsIgnoreCase("")){
                    mic.setSex(Integer.valueOf(sex));
                }else{
                    mic.setSex(1);
                }
                mic.setUserId(temp.getString("userId"));
                mic.setTitle(temp.getString("title"));
                mic.setHead_url(temp.getString("headPic"));
                temp.get("headPic").toString().trim();
                mic.setId(temp.getInt("id"));
                mic.setUserId(temp.getString("userId"));
                JSONObject birthday = (JSONObject) temp.get("birthday");
                int bir_year=Integer.valueOf(birthday.getString("year").trim());
                mic.setAge(String.valueOf(now_year-bir_year));
                JSONObject date_ObjectCrea = (JSONObject) temp.get("createDate");
                long time_temp = Long.valueOf(date_ObjectCrea.get("time").toString());
                long minute = ((time_temp1 - time_temp) / 1000) / 60;
                if (minute > 60) {
                    long hour = minute / 60;
                    if (hour > 24) {
                        long day = hour / 24;
                        mic.setReleasetime(day + "天前");
                    } else {
                        mic.setReleasetime(hour + "小时前");
                    }
                } else {
                    mic.setReleasetime(minute + "分钟前");
                }
                int pay_type = temp.getInt("payType");
                mic.setPrice(temp.getString("price"));
                if (pay_type == 1) {
                    mic.setIscash(false);
                } else {
                    mic.setIscash(true);
                }
                List<String> list_url = new ArrayList<String>();
                String url1 = (temp.getString("pic1")).trim();
                if (url1.length() > 0) {
                    list_url.add(url1);
                }
                String url2 = (temp.getString("pic2")).trim();
                if (url2.length() > 0) {
                    list_url.add(url2);
                }
                String url3 = (temp.getString("pic3")).trim();
                if (url3.length() > 0) {
                    list_url.add(url3);
                }
                String url4 = (temp.getString("pic4")).trim();
                if (url4.length() > 0) {
                    list_url.add(url4);
                }
                String url5 = (temp.getString("pic5")).trim();
                if (url5.length() > 0) {
                    list_url.add(url5);
                }
                String url6 = (temp.getString("pic6")).trim();
                if (url6.length() > 0) {
                    list_url.add(url6);
                }

                mic.setInfo(temp.getString("info"));
                mic.setPictureCount(list_url.size());
                mic.setList_url(list_url);
                mic.setAdress(temp.getString("space"));
                mic.setPersons(temp.getInt("peopleNum") + "");
                mic.setComment(temp.getInt("discussNum") + "");
                mic.setReward(temp.getInt("dashangNum") + "");
                list.add(mic);
            }
            return list;
        } catch (Exception e) {
            Log.v("eeee",e.toString());
        }
        return list;
    }
    /**
     * Same request and field order as number_judeg, sent to FORGETPASSWORD; the returned Code_Mode
     * is partly filled on failure.
     */
    public static  Code_Mode forgetPassword(String number) {
        Code_Mode fcm = new Code_Mode();
        List<NameValuePair> par = new ArrayList<NameValuePair>();
        par.add(new BasicNameValuePair("phoneNum",number));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    FORGETPASSWORD, par));
            JSONObject json = new JSONObject(jsonResult);
            fcm.setMessage(json.getString("message"));
            fcm.setPhoneNum(json.getString("phoneNum"));
            fcm.setCode(json.getString("code"));
        }catch (Exception e){
            e.printStackTrace();
        }

        return fcm;
    }

    /**
     * Sends the current password as passWord and the new one as newPassWord; returns "message" or
     * null.
     */
    public static String xiugaimima(String uid,String pass,String word) {
        String s=null;
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        para.add(new BasicNameValuePair("userId", uid));
        para.add(new BasicNameValuePair("passWord", pass));
        para.add(new BasicNameValuePair("newPassWord", word));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    CHANGEPASSWORD, para));
           JSONObject json=new JSONObject(jsonResult);
             s=json.getString("message");
        }catch (Exception e){
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Returns the top-level "hibei" value as a string, or null on failure with nothing logged; yue
     * reads the same key from the personal endpoint as an int instead.
     */
    public static String myWallecCount(String userId) {
        String HiCount=null;
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", userId));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    WALLETbalance, param));
            JSONObject json = new JSONObject(jsonResult);
            HiCount=  json.getString("hibei");
        } catch (Exception e) {

        }
        return HiCount;
    }

    /**
     * Sends userId and focusId to SHOUCANG_HOME and returns "message" read as an int; any failure
     * gives 0, with nothing logged.
     */
    public int HomeGuanzhu(String uesrId,String focusId) {
        int a=0;
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", uesrId));
        param.add(new BasicNameValuePair("focusId", focusId));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    SHOUCANG_HOME, param));
            JSONObject json = new JSONObject(jsonResult);
          a=  json.getInt("message");
        } catch (Exception e) {

        }
        return a;
    }
    /**
     * Counterpart of HomeGuanzhu on NOATTENTION_HOME with the same two parameters; failures are
     * printed and give 0.
     */
    public int NoHomeAttention(String  uesrId,String focusId) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", uesrId));
        param.add(new BasicNameValuePair("focusId", focusId));
        int res =0;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    NOATTENTION_HOME, param));
            JSONObject json = new JSONObject(jsonResult);
            res=json.getInt("message");
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return res;
    }
    /**
     * Instance overload separate from the static dianzan(List): it sends userId and focusId to
     * DIANZAN_HOME and returns "message" as an int, or 0 silently on failure.
     */
    public int dianzan(String uesrId,String focusId) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userId", uesrId));
        param.add(new BasicNameValuePair("focusId", focusId));
        int res =0;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    DIANZAN_HOME, param));
            JSONObject json = new JSONObject(jsonResult);
            res=json.getInt("message");
        } catch (Exception e) {

        }
        return res;
    }



    /**
     * Reads "hibei" from the personal endpoint through toString and Integer.valueOf, so it must be
     * a whole number: "12.5" throws and the method returns 0, the same as a zero balance.
     */
    public static  int yue(String id) {
        List<NameValuePair> personpar = new ArrayList<NameValuePair>();
        personpar.add(new BasicNameValuePair("userId",id));
        int balance =0;
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    personal, personpar));
            JSONObject json = new JSONObject(jsonResult);
            balance=Integer.valueOf(json.get("hibei").toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
        return balance;
    }

    /**
     * The photo is read from the lower-case key "headpic" here, unlike headPic elsewhere, and it
     * must match the server. Fields are set in order, so on failure the model keeps those set
     * before the error.
     */
    public static  personal_Mode personal(String userid) {
        List<NameValuePair> personpar = new ArrayList<NameValuePair>();
        personpar.add(new BasicNameValuePair("userId",userid));
        personal_Mode p=new personal_Mode();
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    personal, personpar));
            JSONObject json = new JSONObject(jsonResult);
              p.setPhoto_url(json.get("headpic").toString());
              p.setNickname(json.get("nickName").toString());
              p.setUid(json.get("uid").toString());
              p.setXinyong(json.get("credit").toString());
              p.setHibei(json.get("hibei").toString());
              p.setDianzanshu(json.get("praise").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Instance method that sends the two int ids as text and returns "message" as an int; any
     * failure gives 0 with nothing logged.
     */
    public int micReport(int userId, int actuvityId) {
        int  res=0;
        List<NameValuePair> personpar = new ArrayList<NameValuePair>();
        personpar.add(new BasicNameValuePair("userId",String.valueOf(userId)));
        personpar.add(new BasicNameValuePair("activityId",String.valueOf(actuvityId)));
        personpar.add(new BasicNameValuePair("report",String.valueOf(actuvityId)));
        try {
            String jsonResult = Util.convertStreamToString(Request.getInputStream(
                    MICREPORT, personpar));
            JSONObject json = new JSONObject(jsonResult);
             res=json.getInt("message");
        } catch (Exception e) {
        }
        return res;
    }
}
