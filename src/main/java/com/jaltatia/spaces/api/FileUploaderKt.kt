package com.jaltatia.spaces.api
