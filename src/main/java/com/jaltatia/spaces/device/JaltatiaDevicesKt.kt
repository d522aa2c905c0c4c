/*
 * Model names that isVantage and isCu360 compare exactly against Build.MODEL.
 */
package com.jaltatia.spaces.device

const val JALTATIA_VANTAGE = "Jaltatia Vantage"

const val JALTATIA_CU360 = "CU360"
