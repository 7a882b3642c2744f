package cn.lanvitro.view;

/** Only the type of an unused field of MainT2Fragment; the banner is ImageCycleView. */
public class ImageCycleViews {
}
