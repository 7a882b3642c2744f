package cn.lanvitro;

/** 网页，同 WebViewActivity */
public class WebViewMoretwoActivity extends WebViewActivity {
}
