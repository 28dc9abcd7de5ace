/*
 * Names three states: loading, default and hidden.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

enum RewardsBridgeState { 
    LOADING, DEFAULT, HIDDEN }
