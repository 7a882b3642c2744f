package cn.lanvitro;

/** 网页，同 WebViewActivity */
public class WebViewMoreActivity extends WebViewActivity {
}
