package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK's show options: it carries nothing. */
public class UnityAdsShowOptions {
}
