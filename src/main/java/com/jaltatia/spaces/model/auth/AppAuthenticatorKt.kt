package com.jaltatia.spaces.model.auth
