/*
 * Empty subclass that uses MediaImpressumAbstract unchanged under this app's package.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.MediaImpressumAbstract;

public class Impressum extends MediaImpressumAbstract {
}
