package com.cylarel.differences;

/**
 * The launcher activity: the game with ads, analytics, attribution and the billing catalogue.
 */
public class MainActivity extends AdActivity {
}
