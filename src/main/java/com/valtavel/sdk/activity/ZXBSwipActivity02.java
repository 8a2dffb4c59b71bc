/*
 * Runs a card-reader payment screen in four steps: it checks the reader in, reads a
 * magnetic-stripe swipe, takes a six-digit PIN on an on-screen keypad, and submits a signed
 * gateway request. onCreate reads the order type from the intent, then sets up the keypad, the
 * reader manager and four ResultHandlers. Reader events come in through the DeviceListener
 * callbacks; a check-in response stores pinKey and calls startReconnect, and a later swipe fills
 * cardInfo and turns on the keypad. handleKey encrypts the PIN with pinKey and sends a balance,
 * transfer or pay request. onResult parses each response by the handler code and opens the next
 * activity on "0000".
 */
package com.valtavel.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavel.sdk.callback.ResultCallback;
import com.valtavel.sdk.crypto.KeyUtils;
import com.valtavel.sdk.crypto.TripleDesCipher;
import com.valtavel.sdk.device.CardReaderManager;
import com.valtavel.sdk.device.DeviceListener;
import com.valtavel.sdk.device.MessageHandler;
import com.valtavel.sdk.device.MessageUtil;
import com.valtavel.sdk.model.AppGlobals;
import com.valtavel.sdk.model.AppSession;
import com.valtavel.sdk.model.BalanceResponse;
import com.valtavel.sdk.model.CardQueryResponse;
import com.valtavel.sdk.model.NavigationTarget;
import com.valtavel.sdk.model.Order;
import com.valtavel.sdk.model.RetResponse;
import com.valtavel.sdk.model.TerminalInfo;
import com.valtavel.sdk.model.TerminalResponse;
import com.valtavel.sdk.util.ActivityStack;
import com.valtavel.sdk.util.AppMetaData;
import com.valtavel.sdk.util.HttpTask;
import com.valtavel.sdk.util.ResourceIds;
import com.valtavel.sdk.util.ResultHandler;
import com.valtavel.sdk.util.ServerAddress;
import com.valtavel.sdk.util.SignUtils;
import com.valtavel.sdk.util.TripleDesUtil;
import com.valtavel.sdk.util.Utils;
import com.valtavel.sdk.views.ZXBSwipCardAnim;
import com.valtavel.sdk.views.ZXBTopBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the reader's DeviceListener and as the ResultCallback for every HttpTask it starts, so
 * device events and server replies both update the same fields below.
 */
public class ZXBSwipActivity02 extends ZXBBaseActivity implements DeviceListener, ResultCallback {
  private ZXBTopBar topBar;
  private TextView moneyView;
  private TextView tipView;
  private ZXBSwipCardAnim swipAnim;
  private TextView statusView;
  TextView passwordView;

  /**
   * Index 0–8 are digits 1–9, 9 is backspace, 10 is zero and 11 is confirm, as handleKey decodes
   * them; the two image arrays use the same indexing.
   */
  private ImageView[] keyViews = new ImageView[12];
  private int[] keyNormalImages = new int[12];
  private int[] keyPressedImages = new int[12];

  /**
   * Read from the "ZXBContext" extra when present; nothing in this class reads it after that.
   */
  private NavigationTarget zxbContext;
  Order order;
  /**
   * These flags come from the order type in onCreate; handleKey checks isBalanceQuery first, then
   * isCardTransfer, and otherwise sends an order pay in which isCreditRepay picks the server code.
   */
  boolean isBalanceQuery;
  private boolean isOrderPay;
  boolean isCreditRepay;
  boolean isCardTransfer;
  /**
   * Set to null in onDestroy, which is why the callbacks check it before use.
   */
  private CardReaderManager deviceManager;
  /**
   * True while no polling has started: onPluged starts polling only when it is true and then
   * clears it, and onUnPluged sets it back so the next plug-in polls again.
   */
  private boolean deviceReady = true;

  // 定位信息
  String longitude = null;
  /**
   * Both stay null until updateLocation finds a last known fix; onDeviceNumber sends them as
   * "latitude|longitude" only when latitude is set.
   */
  String latitude = null;
  /**
   * Holds the digits typed so far, at most six; handleKey edits it, and onUnPluged replaces it
   * with an empty buffer.
   */
  StringBuffer pinBuffer = new StringBuffer("");

  // 签到状态的会话
  String pinKey = null;
  /**
   * randomNumber and encTracks keep the last swipe's values so handleKey can rebuild the card
   * token and hash the tracks after the PIN is entered.
   */
  String randomNumber;
  String encTracks;
  /**
   * vibrator is used for key feedback. terminal is obtained through getInstance in onCreate, and
   * its terminal id is overwritten on each device number and each swipe.
   */
  Vibrator vibrator;
  TerminalInfo terminal;
  // 刷卡状态的会话
  AppSession cardInfo;

  /**
   * When true, a device number triggers a plain check-in; when false, it triggers check-in plus
   * order creation. onCreate sets it to false only for order-pay requests, and a successful
   * check-in-and-order reply sets it to true.
   */
  private boolean checkinFlag = false;

  /**
   * Each handler is built in onCreate with its own code (61441–61444), and onResult switches on
   * that code to tell the four replies apart.
   */
  private ResultHandler checkinHandler;
  private ResultHandler checkinOrderHandler;
  ResultHandler payHandler;
  ResultHandler queryHandler;

  /**
   * Shows swipe animation frame 3 once the reader is ready for a card.
   */
  @Override
  public final void onRequestSwip() {
    // 播放动画
    Log.e("AISHUA", "我是监听器中的onRequestSwip");
    swipAnim.playAnimation(3);
    // 设置状态提示
    statusView.setText("请刷卡");
  }

  /**
   * Only updates the status text while the reader initialises.
   */
  @Override
  public final void onSearchDevice() {
    Log.e("AISHUA", "我是监听器中的onSearchDevice");
    // 设置状态提示
    statusView.setText("正在初始化设备");
  }

  // 设备硬件问题
  @Override
  public final void onDeviceUnUsable() {
    // Reports that the reader hardware cannot be used; nothing else is reset.
    Log.e("AISHUA", "我是监听器中的onDeviceUnUsable");
    // 设置状态提示
    statusView.setText("对不起，设备不可用");
  }

  /**
   * Shows the reader's message only after polling has started; before that the error is shown as a
   * prompt to insert the reader.
   */
  @Override
  public final void onError(String message) {
    Log.e("AISHUA", "我是监听器中的onError");
    if (!deviceReady){
      statusView.setText(message);
    }else{
      statusView.setText("请插入刷卡器");
    }

  }

  /**
   * Uses the deviceReady guard so polling is started once per insertion even if the plug event
   * repeats.
   */
  @Override
  public final void onPluged() {
    Log.e("AISHUA", "我是监听器中的onPluged");
    swipAnim.playAnimation(2);

    // 设置状态提示
    statusView.setText("正在初始化设备");

    if (deviceManager != null && deviceReady){
      deviceManager.startPolling();
      deviceReady = false;
    }
  }

  /**
   * Undoes everything a swipe or check-in left behind, so the next insertion starts from scratch.
   */
  @Override
  public final void onUnPluged() {
    Log.e("AISHUA", "我是监听器中的onUnPluged--->动画改变前");
    swipAnim.playAnimation(1);
    Log.e("AISHUA","我是监听器中的onUnPluged--->动画改变后");
    // Clears the shown PIN and the buffer, and disables the keypad so no digits can be typed
    // without a new swipe.
    passwordView.setText("");
    // Setting deviceReady back to true lets the next onPluged start polling, and pinKey is cleared
    // afterwards so a fresh check-in must supply the key before a PIN can be encrypted again.
    deviceReady = true;
    pinBuffer = new StringBuffer("");
    updateKeypad(false);

    // 设置状态提示
    statusView.setText("请插入刷卡器");

    // 清空密钥
    pinKey = null;
  }

  /**
   * The device number decides which check-in request is sent, and its reply reaches onResult
   * through checkinHandler (61441) or checkinOrderHandler (61442).
   */
  @Override
  public final void onDeviceNumber(String number) {
    // A null or empty number skips every request and asks the user to re-insert.
    if (number!=null && !number.equals("")){
      // 设备号要去掉后面两位
      String termID = number.substring(0,number.length()-2);
      terminal.setTerminalId(termID);
      Log.e("AISHUA","获取设备号成功，设备号为：--->"+terminal.getTerminalId());
      if (checkinFlag){
        //请求签到协议
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String terminalId = terminal.getTerminalId();
        params.add(new BasicNameValuePair("app_key", AppMetaData.getAppKey(this)));
        params.add(new BasicNameValuePair("version", AppMetaData.getVersion(this)));
        params.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.checkin"));
        params.add(new BasicNameValuePair("terminal_id", terminalId));
        params.add(new BasicNameValuePair("sign_type", "PIN"));
        // The sign parameter is added last, so SignUtils.sign covers every earlier parameter but
        // not itself; any parameter added after this line would be left out of the signature.
        params.add(new BasicNameValuePair("sign", SignUtils.sign(params, AppMetaData.getSecretKey(this))));
        new HttpTask(checkinHandler, params, "get").execute(new String[] { ServerAddress.resolve("https://pay-gateway.example/mr_pos/gateway.rest") });
      }else{
        //请求签到并下单协议
        Order order = this.order;
        String gps = null;
        // GPS is only added when a location was found; for example latitude "31.2" and longitude
        // "121.5" are sent as "31.2|121.5".
        if (this.latitude!=null){
          gps = this.latitude + "|" + this.longitude;
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String terminalId = terminal.getTerminalId();
        params.add(new BasicNameValuePair("app_key", AppMetaData.getAppKey(this)));
        params.add(new BasicNameValuePair("version", AppMetaData.getVersion(this)));
        params.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.checkin.and.order.create"));
        params.add(new BasicNameValuePair("terminal_id", terminalId));
        params.add(new BasicNameValuePair("req_id", order.getReqId()));
        params.add(new BasicNameValuePair("ord_amt", order.getOrdAmt()));
        params.add(new BasicNameValuePair("mobile", order.getMobile()));
        // desc is always sent empty but still takes part in the signature.
        params.add(new BasicNameValuePair("desc", ""));
        params.add(new BasicNameValuePair("ret_url", order.getRetUrl()));
        params.add(new BasicNameValuePair("callback_url", order.getCallbackUrl()));
        if (gps != null){
          params.add(new BasicNameValuePair("gps", gps));
        }
        params.add(new BasicNameValuePair("goods_name", order.getGoodsName()));
        params.add(new BasicNameValuePair("sign_type", "PIN"));
        params.add(new BasicNameValuePair("sign", SignUtils.sign(params, AppMetaData.getSecretKey(this))));
        new HttpTask(checkinOrderHandler, params, "get").execute(new String[] { ServerAddress.resolve("https://pay-gateway.example/mr_pos/gateway.rest") });
      }
    }else{
      //设备号获取失败，提示重新插入
      statusView.setText("失败，请重新插入");
    }

  }

  /**
   * Runs after a card is read: it stores the encrypted card data in the shared session and turns
   * on the PIN keypad. Only the format, KSN, track lengths and random number are logged.
   */
  @Override
  public final void onSwipCardFinish(String formatID, String ksn, String encTracks,
      String track1Length, String track2Length, String track3Length, String randomNumber,
      String maskedPAN, String expiryDate, String cardHolderName, String mac) {
    Log.e("AISHUA","我是监听器中的onSwipCardFinish");
    Log.e("AISHUA","formatID--->"+formatID);
    Log.e("AISHUA","ksn--->"+ksn);
    Log.e("AISHUA","track1Length--->"+track1Length);
    Log.e("AISHUA","track2Length--->"+track2Length);
    Log.e("AISHUA","track3Length--->"+track3Length);
    Log.e("AISHUA","randomNumber--->"+randomNumber);

    swipAnim.playAnimation(4);
    statusView.setText("请输入密码");

    // 把maskedPAN的长度拼在maskedPAN前面再做3des加密
    cardInfo.setCardNo(TripleDesUtil.encrypt3Des(AppMetaData.getSecretKey(this),maskedPAN.length() + maskedPAN));
    this.encTracks = encTracks;
    this.randomNumber = randomNumber;
    // The token is the encrypted tracks followed by the random number; handleKey rebuilds the same
    // value from the saved fields before sending.
    cardInfo.setToken(encTracks + randomNumber);
    // The terminal id also comes from the KSN with its last two characters dropped, which replaces
    // the value taken from onDeviceNumber.
    String terminalId = ksn.substring(0, ksn.length() - 2);
    terminal.setTerminalId(terminalId);
    updateKeypad(true);
  }

  /**
   * Swaps every key image between its two drawable sets and either attaches a Swip02KeyListener
   * per index or removes all listeners, so disabled keys ignore taps.
   */
  private void updateKeypad(final boolean enabled) {
    for(int i = 0; i < keyViews.length; i++){
      keyViews[i].setImageResource(enabled?keyPressedImages[i]:keyNormalImages[i]);
      passwordView.setHint(enabled?"请输入6位密码":null);
    }

    for (int i = 0; i < keyViews.length; i++) {
      // Each listener gets its array index, and that index is what handleKey switches on.
      keyViews[i].setOnClickListener(!enabled?null:new Swip02KeyListener(this, i));
    }
  }

  // 获取最近一次的定位信息
  static void updateLocation(ZXBSwipActivity02 activity) {
    LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    Criteria criteria = new Criteria();
    criteria.setAccuracy(Criteria.ACCURACY_FINE);
    criteria.setAltitudeRequired(false);
    criteria.setBearingRequired(false);
    criteria.setCostAllowed(false);
    criteria.setPowerRequirement(Criteria.POWER_LOW);
    String bestProvider = locationManager.getBestProvider(criteria, true);
    if (bestProvider != null) {
      Location lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
      if (lastKnownLocation != null) {
        activity.longitude = String.valueOf(lastKnownLocation.getLongitude());
        activity.latitude = String.valueOf(lastKnownLocation.getLatitude());
      }
    }
  }

  // 密码键盘按键处理
  static void handleKey(ZXBSwipActivity02 activity, int index) {
    switch (index) {
      case 9:
        // 退格
        if (activity.pinBuffer.toString().length() - 1 >= 0) {
          activity.vibrator.vibrate(100L);
          activity.pinBuffer.deleteCharAt(activity.pinBuffer.toString().length() - 1);
        }
        activity.passwordView.setText(activity.pinBuffer.toString());
        break;
      case 10:
        // 数字0
        if (activity.pinBuffer.toString().length() < 6) {
          activity.vibrator.vibrate(100L);
          activity.pinBuffer.append(0);
        }
        activity.passwordView.setText(activity.pinBuffer.toString());
        break;
      case 11:
        // 确认
        if (activity.pinBuffer.length() != 6) {
          Utils.showAlert(activity, "请输入六位正确密码,若为无密卡，请输入六个0");
          break;
        }
        try {
          // 拼装PIN数据：两位长度 + 密码 + F补齐
          String pin = activity.pinBuffer.toString();
          StringBuffer pinBlock = new StringBuffer("");
          int length = pin.length();
          if (length >= 10) {
            pinBlock.append(length);
          } else {
            pinBlock.append("0").append(length);
          }
          pinBlock.append(pin);
          for (int i = 0; i < 14 - length; i++) {
            pinBlock.append("F");
          }
          String pinData = pinBlock.toString();
          String key = activity.pinKey;
          // A fresh 8-byte random value goes into the key derivation with pinKey; it is then
          // appended to the output so the receiver gets the same random value.
          byte[] random = new byte[8];
          KeyUtils.fillRandom(random);
          byte[] encrypted = TripleDesCipher.encrypt(KeyUtils.deriveKey(key, random), KeyUtils.hexToBytes(pinData));
          // The last 8 bytes of the ciphertext are dropped and the 8 random bytes are put in their
          // place, so pinResult has the ciphertext's length and ends with the random value.
          byte[] pinResult = new byte[encrypted.length - 8 + random.length];
          System.arraycopy(encrypted, 0, pinResult, 0, encrypted.length - 8);
          System.arraycopy(random, 0, pinResult, encrypted.length - 8, random.length);
          String encPin = KeyUtils.bytesToHex(pinResult);
          // Removing the final 16 hex characters strips the appended random bytes, leaving only
          // the encrypted part for the hash.
          String encPinHead = encPin.substring(0, encPin.length() - 16);

          // 校验码：磁道数据与加密密码的SHA-1摘要前16字节再加密
          byte[] hash = MessageUtil.digest(Utils.hexToBytes(activity.encTracks + encPinHead), "SHA-1");
          byte[] hashHead = new byte[16];
          System.arraycopy(hash, 0, hashHead, 0, 16);
          String checkData = Utils.bytesToHex(hashHead);
          String checkKey = activity.pinKey;
          byte[] checkRandom = new byte[8];
          KeyUtils.fillRandom(checkRandom);
          byte[] checkEncrypted = TripleDesCipher.encrypt(KeyUtils.deriveKey(checkKey, checkRandom), KeyUtils.hexToBytes(checkData));
          // The check code is the first 8 encrypted bytes followed by the 8 random bytes, so 16
          // bytes or 32 hex characters.
          byte[] checkResult = new byte[checkRandom.length + 8];
          System.arraycopy(checkEncrypted, 0, checkResult, 0, 8);
          System.arraycopy(checkRandom, 0, checkResult, 8, checkRandom.length);
          String checkCode = KeyUtils.bytesToHex(checkResult);
          activity.cardInfo.setCheckCode(checkCode);
          activity.cardInfo.setPin(encPin);
          // The token, card number, PIN and check code are all read from the shared session below,
          // so they must be set before the parameter lists are built.
          activity.cardInfo.setToken(activity.encTracks + activity.randomNumber);
          activity.terminal.setTermType("AISHUA");
          // A balance query sends its own request through queryHandler (61444) and breaks here, so
          // the transfer or pay code below does not run.
          if (activity.isBalanceQuery) {
            //请求余额查询协议
            TerminalInfo terminal = activity.terminal;
            AppSession session = activity.cardInfo;
            Order order = activity.order;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("app_key", AppMetaData.getAppKey(activity)));
            params.add(new BasicNameValuePair("version", AppMetaData.getVersion(activity)));
            params.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.card.balance.qry"));
            params.add(new BasicNameValuePair("mobile", order.getMobile()));
            params.add(new BasicNameValuePair("terminal_id", terminal.getTerminalId()));
            params.add(new BasicNameValuePair("term_type", terminal.getTermType()));
            params.add(new BasicNameValuePair("card_magnet", session.getToken()));
            params.add(new BasicNameValuePair("card_pwd", session.getPin()));
            params.add(new BasicNameValuePair("check_code", session.getCheckCode()));
            params.add(new BasicNameValuePair("sign", SignUtils.sign(params, AppMetaData.getSecretKey(activity))));
            new HttpTask(activity, activity.queryHandler, params, "正在查询,请稍等",
                "get").execute(new String[] { ServerAddress.resolve("https://pay-gateway.example/mr_pos/gateway.rest") });
            break;
          }
          List<NameValuePair> params;
          // Transfer and pay both fill params and are sent by the single HttpTask call after this
          // branch, through payHandler (61443).
          if (activity.isCardTransfer) {
            //请求转账协议
            TerminalInfo terminal = activity.terminal;
            AppSession session = activity.cardInfo;
            Order order = activity.order;
            params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("app_key", AppMetaData.getAppKey(activity)));
            params.add(new BasicNameValuePair("version", AppMetaData.getVersion(activity)));
            params.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.transfer.payment"));
            params.add(new BasicNameValuePair("terminal_id", terminal.getTerminalId()));
            params.add(new BasicNameValuePair("term_type", terminal.getTermType()));
            params.add(new BasicNameValuePair("mobile", order.getMobile()));
            params.add(new BasicNameValuePair("req_id", order.getReqId()));
            params.add(new BasicNameValuePair("is_rsp_card_info", "1"));
            params.add(new BasicNameValuePair("card_magnet", session.getToken()));
            params.add(new BasicNameValuePair("card_pwd", session.getPin()));
            params.add(new BasicNameValuePair("check_code", session.getCheckCode()));
            params.add(new BasicNameValuePair("card_no", session.getCardNo()));
            params.add(new BasicNameValuePair("card_type", "TRACK"));
            params.add(new BasicNameValuePair("sign", SignUtils.sign(params, AppMetaData.getSecretKey(activity))));
          } else {
            //请求订单支付协议
            String serverCode = activity.isCreditRepay ? "PRY" : "STP";
            TerminalInfo terminal = activity.terminal;
            AppSession session = activity.cardInfo;
            Order order = activity.order;
            String callbackCode = activity.order.getCallbackCode();
            params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("app_key", AppMetaData.getAppKey(activity)));
            params.add(new BasicNameValuePair("version", AppMetaData.getVersion(activity)));
            params.add(new BasicNameValuePair("service_type", "icardpay.mr.pos.order.pay"));
            params.add(new BasicNameValuePair("terminal_id", terminal.getTerminalId()));
            params.add(new BasicNameValuePair("term_type", terminal.getTermType()));
            params.add(new BasicNameValuePair("mobile", order.getMobile()));
            params.add(new BasicNameValuePair("req_id", order.getReqId()));
            params.add(new BasicNameValuePair("is_rsp_card_info", "1"));
            params.add(new BasicNameValuePair("card_magnet", session.getToken()));
            params.add(new BasicNameValuePair("card_no", session.getCardNo()));
            params.add(new BasicNameValuePair("card_pwd", session.getPin()));
            params.add(new BasicNameValuePair("check_code", session.getCheckCode()));
            params.add(new BasicNameValuePair("server_code", serverCode));
            // callback_code is only included, and so only signed, when the order carries one.
            if (callbackCode != null) {
              params.add(new BasicNameValuePair("callback_code", callbackCode));
            }
            params.add(new BasicNameValuePair("sign", SignUtils.sign(params, AppMetaData.getSecretKey(activity))));
          }
          new HttpTask(activity, activity.payHandler, params, "正在支付,请稍等",
              "get").execute(new String[] { ServerAddress.resolve("https://pay-gateway.example/mr_pos/gateway.rest") });
          break;
        } catch (Exception e) {
          e.printStackTrace();
          break;
        }
      // Indices 0–8 map to digits 1–9 through index + 1.
      default:
        // 数字1-9
        if (activity.pinBuffer.toString().length() < 6) {
          activity.vibrator.vibrate(100L);
          activity.pinBuffer.append(index + 1);
        }
        activity.passwordView.setText(activity.pinBuffer.toString());
        break;
    }
  }


  /**
   * Handles the four request replies by the code of the handler that delivered them; any reply
   * whose code is not "0000" shows the server message, and a JSON parse failure shows a generic
   * alert.
   */
  @Override
  public final void onResult(String result, int resultCode) {
    switch (resultCode) {
      // Plain check-in reply: stores the returned key as pinKey and restarts the reader
      // connection, which leads on to the swipe.
      case 61441:
        try {
          RetResponse retResponse = new RetResponse(result);
          if (retResponse.getRspCode().equals("0000")) {
            pinKey = retResponse.getRetStr();
            if (deviceManager != null){
              deviceManager.startReconnect();
              Log.e("AISHUA","签到成功啦~~~");
            }
          }else{
            Utils.showAlert(this, retResponse.getRspMsg());
          }
        } catch (JSONException e) {
          Utils.showAlert(this, "数据解析失败！");
        }
        break;

      // Check-in-and-order reply: does the same as 61441, and also sets checkinFlag so any later
      // device number sends only a plain check-in instead of creating the order again.
      case 61442:
        try {
          TerminalResponse terminalResponse = new TerminalResponse(result);
          if (terminalResponse.getRspCode().equals("0000")) {
            pinKey = terminalResponse.getRetStr();
            if (deviceManager != null){
              deviceManager.startReconnect();
              Log.e("AISHUA","签到成功啦~~~");
              checkinFlag = true;
            }
          }else{
            Utils.showAlert(this, terminalResponse.getRspMsg());
          }
        } catch (JSONException e) {
          Utils.showAlert(this, "数据解析失败！");
        }
        break;

      // Pay or transfer reply: decrypts the stored card number and builds the result data with
      // bank name and card type, then opens the result screen for order pay or the entry activity
      // otherwise, and finishes.
      case 61443:
        try {
          CardQueryResponse cardQueryResponse = new CardQueryResponse(result);
          if (cardQueryResponse.getRspCode().equals("0000")) {
            //拼交互数据，启动下个页面
            String decrypted = TripleDesUtil.decrypt3Des(AppMetaData.getSecretKey(this),cardInfo.getCardNo());
            // substring(2) drops the two-character length prefix that onSwipCardFinish added
            // before encryption.
            String cardNo = decrypted.substring(2);
            JSONObject resultData = Utils.buildPayParams(AppMetaData.getMerchantId(this), AppMetaData.getMerchantName(this), terminal.getTerminalId(), cardQueryResponse.getCardBankName() + " " + cardQueryResponse.getCardType(), cardNo, this.order.getReqId(), this.order.getOrdAmt(), Utils.currentDateTime(), this.order.getMobile(), null);
            // Copying the incoming intent carries over its extras, such as the order, to the next
            // screen, together with the new "ZXBResult" extra.
            Intent intent = new Intent(getIntent());
            if (isOrderPay)
              intent.setClass(this, ZXBResultActivity.class);
            else {
              intent.setClass(this, AppGlobals.getEntryActivity());
            }
            intent.putExtra("ZXBResult", resultData.toString());
            startActivity(intent);

            overridePendingTransition(ResourceIds.getAnimId(this, "activity_right_in"),ResourceIds.getAnimId(this, "activity_left_out"));
            finish();
          }else{
            Utils.showAlert(this, cardQueryResponse.getRspMsg());
          }
        } catch (JSONException e) {
          Utils.showAlert(this, "数据解析失败！");
        }
        break;

      // Balance reply: same as the pay case, but passes a blank card description and the returned
      // balance, and always opens the entry activity.
      case 61444:
        try {
          BalanceResponse balanceResponse = new BalanceResponse(result);
          if (balanceResponse.getRspCode().equals("0000")){
            //拼交互数据，启动下个页面
            String decrypted = TripleDesUtil.decrypt3Des(AppMetaData.getSecretKey(this),cardInfo.getCardNo());
            String cardNo = decrypted.substring(2);
            JSONObject resultData = Utils.buildPayParams(AppMetaData.getMerchantId(this), AppMetaData.getMerchantName(this), terminal.getTerminalId(), " ", cardNo, this.order.getReqId(), this.order.getOrdAmt(), Utils.currentDateTime(), this.order.getMobile(), balanceResponse.getBalance());
            Intent intent = new Intent(getIntent());
            intent.setClass(this, AppGlobals.getEntryActivity());
            intent.putExtra("ZXBResult", resultData.toString());
            startActivity(intent);
            overridePendingTransition(ResourceIds.getAnimId(this, "activity_right_in"),ResourceIds.getAnimId(this, "activity_left_out"));
            finish();
          }else{
            Utils.showAlert(this, balanceResponse.getRspMsg());
          }
        } catch (JSONException e) {
          e.printStackTrace();
          Utils.showAlert(this, "数据解析失败！");
        }
        break;
    }
  }


  /**
   * Reads the context and order from the intent, works out the flow flags, gets the shared
   * terminal and session, loads the keypad resources and views, and starts listening for the
   * reader. The result handlers are created last; they are only needed once a reader event has
   * started a request.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourceIds.getLayoutId(this, "zxb_activity_swip"));

    Intent intent = getIntent();
    if (intent != null) {
      if (intent.getSerializableExtra("ZXBContext") != null) {
        this.zxbContext = ((NavigationTarget)intent.getSerializableExtra("ZXBContext"));
      }
      if (intent.getSerializableExtra("ZXBOrder") != null){
        this.order = ((Order)intent.getSerializableExtra("ZXBOrder"));
      }
    }

    // With no order the flags stay false and checkinFlag stays false; later code such as the money
    // view and onDeviceNumber's order branch still read the order.
    if (order != null) {
      isBalanceQuery = this.order.getType().equals("zxb.request.type.banlence.query");
      isOrderPay = this.order.getType().equals("zxb.request.type.order.pay");
      isCreditRepay = this.order.getType().equals("zxb.request.type.credit.card.repayment");
      isCardTransfer = this.order.getType().equals("zxb.request.type.card.transfer");
      //如果不是订单支付发起的请求，只做签到
      if (!isOrderPay){
        checkinFlag = true;
      }else{
        checkinFlag = false;
      }
    }

    vibrator = ((Vibrator)getSystemService(VIBRATOR_SERVICE));
    //刷卡的时候再取设备号
    terminal = TerminalInfo.getInstance();

    //刷卡数据缓存对象
    cardInfo = AppSession.getInstance();

    // Starts Swip02StartRunnable on a separate thread before the views are looked up.
    new Thread(new Swip02StartRunnable(this)).start();

    keyNormalImages[0] = ResourceIds.getDrawableId(this, "zxb_one_d");
    keyNormalImages[1] = ResourceIds.getDrawableId(this, "zxb_two_d");
    keyNormalImages[2] = ResourceIds.getDrawableId(this, "zxb_three_d");
    keyNormalImages[3] = ResourceIds.getDrawableId(this, "zxb_four_d");
    keyNormalImages[4] = ResourceIds.getDrawableId(this, "zxb_five_d");
    keyNormalImages[5] = ResourceIds.getDrawableId(this, "zxb_six_d");
    keyNormalImages[6] = ResourceIds.getDrawableId(this, "zxb_seven_d");
    keyNormalImages[7] = ResourceIds.getDrawableId(this, "zxb_eight_d");
    keyNormalImages[8] = ResourceIds.getDrawableId(this, "zxb_nine_d");
    keyNormalImages[9] = ResourceIds.getDrawableId(this, "zxb_back_d");
    keyNormalImages[10] = ResourceIds.getDrawableId(this, "zxb_zero_d");
    keyNormalImages[11] = ResourceIds.getDrawableId(this, "zxb_ok_d");

    keyPressedImages[0] = ResourceIds.getDrawableId(this, "zxb_one_f");
    keyPressedImages[1] = ResourceIds.getDrawableId(this, "zxb_two_f");
    keyPressedImages[2] = ResourceIds.getDrawableId(this, "zxb_three_f");
    keyPressedImages[3] = ResourceIds.getDrawableId(this, "zxb_four_f");
    keyPressedImages[4] = ResourceIds.getDrawableId(this, "zxb_five_f");
    keyPressedImages[5] = ResourceIds.getDrawableId(this, "zxb_six_f");
    keyPressedImages[6] = ResourceIds.getDrawableId(this, "zxb_seven_f");
    keyPressedImages[7] = ResourceIds.getDrawableId(this, "zxb_eight_f");
    keyPressedImages[8] = ResourceIds.getDrawableId(this, "zxb_nine_f");
    keyPressedImages[9] = ResourceIds.getDrawableId(this, "zxb_back_f");
    keyPressedImages[10] = ResourceIds.getDrawableId(this, "zxb_zero_f");
    keyPressedImages[11] = ResourceIds.getDrawableId(this, "zxb_ok_f");

    this.topBar = (ZXBTopBar)findViewById(ResourceIds.getViewId(this, "zxb_swip_topbar"));
    this.topBar.setLeftButton("返回", new Swip02CloseListener(this));
    this.topBar.setTitle(this.isBalanceQuery?"余额查询":"刷卡支付");

    this.moneyView = ((TextView)findViewById(ResourceIds.getViewId(this, "zxb_swip_money")));
    this.moneyView.setVisibility(this.isBalanceQuery?View.GONE:View.VISIBLE);
    this.moneyView.setText(this.isBalanceQuery?"":"￥" + this.order.getOrdAmt());

    this.tipView = ((TextView)findViewById(ResourceIds.getViewId(this, "zxb_swip_tip")));
    this.tipView.setVisibility(this.isBalanceQuery?View.VISIBLE:View.GONE);

    this.swipAnim = ((ZXBSwipCardAnim)findViewById(ResourceIds.getViewId(this, "zxb_swip_anim")));
    this.swipAnim.init();
    this.swipAnim.playAnimation(1);

    this.statusView = ((TextView)findViewById(ResourceIds.getViewId(this, "zxb_swip_number")));
    this.passwordView = ((TextView)findViewById(ResourceIds.getViewId(this, "zxb_swip_pass")));

    this.keyViews[0] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_01")));
    this.keyViews[1] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_02")));
    this.keyViews[2] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_03")));
    this.keyViews[3] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_04")));
    this.keyViews[4] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_05")));
    this.keyViews[5] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_06")));
    this.keyViews[6] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_07")));
    this.keyViews[7] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_08")));
    this.keyViews[8] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_09")));
    // Layout key 10 is stored at index 10 (zero) and key 11 at index 9 (backspace), matching the
    // indices handleKey expects.
    this.keyViews[10] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_10")));
    this.keyViews[9] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_11")));
    this.keyViews[11] = ((ImageView)findViewById(ResourceIds.getViewId(this, "zxb_swip_key_12")));

    // listen() is called here, but polling only starts in onPluged once the reader reports it is
    // plugged in.
    deviceManager = new CardReaderManager(this,new MessageHandler(this));
    deviceManager.listen();

    this.checkinHandler = new ResultHandler(this, this, 61441);
    this.checkinOrderHandler = new ResultHandler(this, this, 61442);
    this.payHandler = new ResultHandler(this, this, 61443);
    this.queryHandler = new ResultHandler(this, this, 61444);
  }

  /**
   * Closes the reader and drops the reference, so later callbacks see null and skip startPolling
   * and startReconnect.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (deviceManager != null) {
      deviceManager.close();
      deviceManager = null;
    }
  }

  /**
   * An initial Back press (repeat count 0) pops this activity from ActivityStack and finishes it
   * with the reverse slide animation. The method always returns false, so the key event is
   * reported as not handled.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 点击返回按钮时
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      ActivityStack.popActivity();
      this.finish();
      overridePendingTransition(ResourceIds.getAnimId(this, "activity_left_in"), ResourceIds.getAnimId(this, "activity_right_out"));
    }
    return false;
  }

}
