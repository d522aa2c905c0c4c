package com.jaltatia.spaces.injection
