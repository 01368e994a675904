// Stand-in for the NetEase IM UIKit, which is not available here: keeps what it is given, draws nothing.
package com.netease.nim.uikit.location;

/** The location provider handed to the UIKit; the stand-in UIKit never asks it for a location. */
public class NimDemoLocationProvider {
}
