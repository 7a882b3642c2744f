package cn.lanvitro;

/** A screen that is only opened here; its content is not part of this code. */
public class ReceivablesActivity extends BaseActivity {
}
